// Stand-in for AndroidX's ViewBinding (not served here): what the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
