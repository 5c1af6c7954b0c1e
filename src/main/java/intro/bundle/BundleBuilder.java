/*
 * Abstract self-typed builder base that holds a new Android Bundle for subclasses to fill.
 */
package intro.bundle;

import android.os.Bundle;

public abstract class BundleBuilder<I extends BundleBuilder<I, F>, F> extends BuilderBase {
    protected Bundle bundle = new Bundle();
}
