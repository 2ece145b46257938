/*
 * Identifies one queued playback track and can be passed through an Android Parcel. It holds the
 * track id and URL, plus its source: a source id, an IdType and the position within that source.
 * writeToParcel and the Parcel constructor must keep the same field order (long, string, long,
 * int, int). The type travels as its numeric mId and is rebuilt with IdType.getTypeById.
 */
package com.norvetro.base.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvetro.base.Utils;

public class MusicPlaybackTrack implements Parcelable {
    public long mId;
    public String mUrl;
    public Utils.IdType mSourceType;
    public long mSourceId;
    public int mSourcePosition;

    public static final Creator<MusicPlaybackTrack> CREATOR = new Creator<MusicPlaybackTrack>() {
        public MusicPlaybackTrack createFromParcel(Parcel in) {
            return new MusicPlaybackTrack(in);
        }

        public MusicPlaybackTrack[] newArray(int size) {
            return new MusicPlaybackTrack[size];
        }
    };

    public MusicPlaybackTrack(long id, String path, long sourceId, Utils.IdType type,
            int position) {
        mId = id;
        mUrl = path;
        mSourceId = sourceId;
        mSourceType = type;
        mSourcePosition = position;
    }

    public MusicPlaybackTrack(Parcel in) {
        mId = in.readLong();
        mUrl = in.readString();
        mSourceId = in.readLong();
        mSourceType = Utils.IdType.getTypeById(in.readInt());
        mSourcePosition = in.readInt();
    }

    /**
     * Two tracks are equal when the id, source id, source type and position all match, and the URL
     * is not compared. Any other object falls back to identity through Object.equals.
     */
    public boolean equals(Object o) {
        if (o instanceof MusicPlaybackTrack) {
            MusicPlaybackTrack track = (MusicPlaybackTrack) o;
            if (track != null) {
                return (this.mId == track.mId) && (this.mSourceId == track.mSourceId)
                        && (this.mSourceType == track.mSourceType)
                        && (this.mSourcePosition == track.mSourcePosition);
            }
        }
        return super.equals(o);
    }

    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mId);
        out.writeString(mUrl);
        out.writeLong(mSourceId);
        // mSourceType must be non-null here, or reading its mId throws.
        out.writeInt(mSourceType.mId);
        out.writeInt(mSourcePosition);
    }
}
