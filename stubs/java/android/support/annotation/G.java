// Stand-in for android.support.annotation.G, which the served support-annotations 28.0.0 does
// not hold. A marker annotation with no members, as BCSplitFragment uses it.
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE})
public @interface G {
}
