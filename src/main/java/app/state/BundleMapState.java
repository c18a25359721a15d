/*
 * Keeps a map from string keys to Bundles on top of a view's superclass saved state, so the map
 * can be written to and rebuilt from a Parcel. The Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order: the superclass state, the entry count, the key array,
 * and then a Bundle array of the same length. Index i of both arrays forms one entry.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class BundleMapState extends AbsSavedState {
    /**
     * The class-loader variant rebuilds the superclass state and the Bundles with the caller's
     * loader, while the plain variant passes null.
     */
    public static final Parcelable.Creator<BundleMapState> CREATOR = new Parcelable.ClassLoaderCreator<BundleMapState>() {
        @Override
        public BundleMapState createFromParcel(Parcel parcel) {
            return new BundleMapState(parcel, null);
        }

        @Override
        public BundleMapState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new BundleMapState(parcel, classLoader);
        }

        @Override
        public BundleMapState[] newArray(int i) {
            return new BundleMapState[i];
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    public BundleMapState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        // Both arrays are sized from the stored count because these read calls fill an existing
        // array, and its length must match what was written.
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // superclass state first
        parcel.writeParcelable(getSuperState(), i);
        int size = this.states.size();
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        // Keys and values are copied at the same index, so the two written arrays stay paired
        // entry by entry.
        for (int index = 0; index < size; index++) {
            strArr[index] = this.states.keyAt(index);
            bundleArr[index] = this.states.valueAt(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    @Override
    public String toString() {
        StringBuilder g = new StringBuilder("ExtendableSavedState{");
        g.append(Integer.toHexString(System.identityHashCode(this)));
        g.append(" states=");
        g.append(this.states);
        g.append("}");
        return g.toString();
    }
}
