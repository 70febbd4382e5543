package viewstate;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for AndroidX's AbsSavedState, which only the unused app.state.ExtendableSavedState extends. */
public abstract class ParcelableStateBase implements Parcelable {
    public final Parcelable superState;

    protected ParcelableStateBase(Parcel source, ClassLoader loader) {
        superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
