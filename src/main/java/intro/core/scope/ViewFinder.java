/*
 * Anything that can look up a View by its id.
 */
package intro.core.scope;

import android.view.View;

public interface ViewFinder {
    View
    findViewById (int id);
}
