// Stand-in for AndroidX's view-binding interface (androidx.databinding:viewbinding is served only
// by Google's repository): the type that the generated databinding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
