package com.evdavia.calcio.views.states;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a MultiView: the index of its selected tab.
 */
public class MultiViewSavedState extends View.BaseSavedState {

	public static final Parcelable.Creator<MultiViewSavedState> CREATOR = new Parcelable.Creator<MultiViewSavedState>() {
		public MultiViewSavedState createFromParcel(Parcel in) {
			return new MultiViewSavedState(in);
		}

		public MultiViewSavedState[] newArray(int size) {
			return new MultiViewSavedState[size];
		}
	};

	public int index = 0;

	public MultiViewSavedState(Parcelable superState) {
		super(superState);
	}

	MultiViewSavedState(Parcel in) {
		super(in);
		index = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(index);
	}
}
