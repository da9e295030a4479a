/*
 * Declares an empty package-private class with no members.
 */
package behaviour.check;

class BehaviourCheckStub {
}
