/*
 * Declares an empty final class with no fields or methods.
 */
package atom.huiyou;

public final class HuiyouStub {
}
