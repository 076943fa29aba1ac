/*
 * Holds one ARGB color as separate red, green and blue ints plus an alpha fraction, so ORMLite can
 * store each channel in its own column and the object can be passed as a Parcelable. Every
 * constructor and update() convert from Android's packed int color to this form, dividing alpha by
 * 255 on the way in, and getColor() multiplies it back. A listener set through
 * setOnColorDataUpdatedListener is told after each update().
 */
package org.chromium.chrome.browser.ntp.entities;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.chromium.chrome.browser.util.GenerationUtils;

@DatabaseTable
public class ColorData implements Parcelable {
    public ColorData() {
        this(GenerationUtils.generateColor());
    }
    
    public ColorData(int color) {
        this(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }
    
    /**
     * alpha arrives on the 0–255 scale and is kept as a fraction, e.g. 255 gives 1.0 and 51 gives
     * 0.2.
     */
    public ColorData(int r, int g, int b, float alpha) {
        super();
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = alpha / 255f;
    }
    
    /**
     * Copies only the four channels; the database id and the listener stay unset on the copy.
     */
    public ColorData(ColorData colorData) {
        super();
        this.a = colorData.a;
        this.r = colorData.r;
        this.g = colorData.g;
        this.b = colorData.b;
    }

    public ColorData(String color) {
        super();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so no
        // channel is assigned in that case.
        final int argb = Color.parseColor(color);
        r = Color.red(argb);
        g = Color.green(argb);
        b = Color.blue(argb);
        a = Color.alpha(argb) / 255f;
    }

    public int getColor() {
        // The cast truncates the scaled alpha rather than rounding it.
        return Color.argb((int) (a * 255), r, g, b);
    }

    public void update(int color) {
        a = Color.alpha(color) / 255f;
        r = Color.red(color);
        g = Color.green(color);
        b = Color.blue(color);

        // Fires only after all four channels are written, so the listener sees the complete new
        // color.
        if (onColorDataUpdatedListener != null) onColorDataUpdatedListener.onColorDataUpdated(ColorData.this);
    }

    public static final Creator<ColorData> CREATOR = new Creator<ColorData>() {
        public ColorData createFromParcel(Parcel source) {
            return new ColorData(source);
        }
        
        public ColorData[] newArray(int size) {
            return new ColorData[size];
        }
    };

    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    private long id;
    
    public interface OnColorDataUpdatedListener {
        public void onColorDataUpdated(ColorData colorData);
    }
    /**
     * Transient and without a DatabaseField annotation, so it is neither parceled nor stored.
     */
    private transient OnColorDataUpdatedListener onColorDataUpdatedListener;

    @DatabaseField public int r;
    @DatabaseField public int g;
    @DatabaseField public int b;
    @DatabaseField public float a;

    /**
     * Reads in the same order writeToParcel writes: r, g, b, then a.
     */
    private ColorData(Parcel source) {
        super();
        r = source.readInt();
        g = source.readInt();
        b = source.readInt();
        a = source.readFloat();
    }

    public ColorData setOnColorDataUpdatedListener(OnColorDataUpdatedListener onColorDataUpdatedListener) {
        this.onColorDataUpdatedListener = onColorDataUpdatedListener;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(r);
        dest.writeInt(g);
        dest.writeInt(b);
        dest.writeFloat(a);
    }
}
