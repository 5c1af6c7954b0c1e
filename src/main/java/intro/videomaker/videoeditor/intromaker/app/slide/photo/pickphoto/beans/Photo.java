/*
 * A parcelable photo record with a name, a file path, a selection flag and a position among the
 * picked photos. order stays -1 until a position is assigned. writeToParcel and the Parcel
 * constructor use the same field order (name, path, a selected byte, then order), so the two must
 * change together. CREATOR rebuilds instances from a Parcel through that constructor. Equality
 * compares paths only.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Photo implements Parcelable{
    private String name;
    private String path;
    private boolean selected;
    private int order;
    public static final Parcelable.Creator<Photo> CREATOR = new Photo.PhotoCreator();

    public Photo(){
        this.selected = false;
        this.order = -1;
    }

    /**
     * Reads fields in the order writeToParcel writes them; the defaults set first are overwritten
     * by the parcel values.
     */
    protected Photo(Parcel in) {
        this.selected = false;
        this.order = -1;
        this.name = in.readString();
        this.path = in.readString();
        this.selected = in.readByte() != 0;
        this.order = in.readInt();
    }
    public String getPath() {
        return this.path;
    }
    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isSelected() {
        return this.selected;
    }
    public Photo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public int getOrder() {
        return this.order;
    }

    public Photo setOrder(int order) {
        this.order = order;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public Photo setName(String name) {
        this.name = name;
        return this;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte)(this.selected?1:0));
        dest.writeInt(this.order);
    }
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if(this == obj) {
            result = true;
        }
        else {
            if(!(obj instanceof Photo)) {
                result = false;
            }
            else {
                // TextUtils.equals treats two null paths as equal, so two photos without paths
                // compare equal.
                result = TextUtils.equals(this.getPath(), ((Photo)obj).getPath());
            }
        }

        return result;
    }
    /**
     * Both interface methods delegate to public helpers that do the actual construction.
     */
    static class PhotoCreator implements Parcelable.Creator<Photo> {
        @Override
        public Photo createFromParcel(Parcel source) {
            return this.fromParcel(source);
        }
        @Override
        public Photo[] newArray(int size) {
            return this.newPhotoArray(size);
        }
        public Photo fromParcel(Parcel source) {
            return new Photo(source);
        }
        public Photo[] newPhotoArray(int size) {
            return new Photo[size];
        }
    }
}
