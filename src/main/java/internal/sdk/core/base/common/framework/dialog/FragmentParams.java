package internal.sdk.core.base.common.framework.dialog;

/**
 * Parameter type of a BaseFragment screen. The screens take their values from their Bundle
 * arguments, so this holds nothing of its own.
 */
public class FragmentParams {
}
