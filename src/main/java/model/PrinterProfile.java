/*
 * Immutable printer profile that can be passed between components in a Parcel. All fields are
 * final and set only by the constructor. writeToParcel and CREATOR must list the fields in the
 * same order, because a Parcel holds values without names and they are read back by position.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One printer profile: line width, margins, font size, item grouping type, country group, and
 * whether failed jobs are kept (the editor's "default" switch).
 */
public final class PrinterProfile implements Parcelable {

    private final String id;
    private final String name;
    private final int charsPerLine;
    private final int leftMargin;
    private final int rightMargin;
    private final int fontSize;
    private final int type;
    private final String groupCode;
    private final boolean isDefault;

    public PrinterProfile(String id, String name, int charsPerLine, int leftMargin, int rightMargin, int fontSize, int type, String groupCode, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.charsPerLine = charsPerLine;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.fontSize = fontSize;
        this.type = type;
        this.groupCode = groupCode;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCharsPerLine() {
        return charsPerLine;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getType() {
        return type;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(charsPerLine);
        dest.writeInt(leftMargin);
        dest.writeInt(rightMargin);
        dest.writeInt(fontSize);
        dest.writeInt(type);
        dest.writeString(groupCode);
        // The flag is stored as an int, 1 for true and 0 for false, and is read back as true only
        // for 1.
        dest.writeInt(isDefault ? 1 : 0);
    }

    public static final Creator<PrinterProfile> CREATOR = new Creator<PrinterProfile>() {
        @Override
        public PrinterProfile createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so each read takes the next value in write
            // order: id, name, the five ints, groupCode, then the flag. Adding a field means
            // putting its write and its read at the same position; otherwise every later value
            // shifts into the wrong field.
            return new PrinterProfile(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt() == 1);
        }

        @Override
        public PrinterProfile[] newArray(int size) {
            return new PrinterProfile[size];
        }
    };
}
