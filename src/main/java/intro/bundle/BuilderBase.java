/*
 * Empty abstract root type that BundleBuilder and other bundle builders extend.
 */
package intro.bundle;

public abstract class BuilderBase {
}
