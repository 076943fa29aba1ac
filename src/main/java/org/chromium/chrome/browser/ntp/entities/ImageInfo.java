/*
 * Pairs a background ColorData with a theme string (dark, light or unset), stored by ORMLite with
 * the color as a foreign row and passed between components as a Parcelable. The constructor taking
 * a ColorData derives the theme from GenerationUtils.isDark on that color, while the no-argument
 * one leaves the theme unset with a generated color.
 */
package org.chromium.chrome.browser.ntp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.chromium.chrome.browser.util.GenerationUtils;

@DatabaseTable
public class ImageInfo implements Parcelable {
    public ImageInfo() {
        this.theme = THEME_UNSET;
        this.background = new ColorData();
    }
    
    public ImageInfo(ColorData background) {
        this.background = background;
        // The theme is chosen once here; setBackground does not recompute it later.
        this.theme = GenerationUtils.isDark(background.getColor()) ? THEME_DARK : THEME_LIGHT;
    }
    
    public ImageInfo(ImageInfo other) {
        // Deep-copies the color so changes to the copy's background do not reach the source; the
        // theme string is shared.
        this.background = new ColorData(other.background);
        this.theme = other.theme;
    }
    
    public String getTheme() {
        return theme;
    }
    
    public void setTheme(String theme) {
        this.theme = theme;
    }

    public ColorData getBackground() {
        return background;
    }
    
    public void setBackground(ColorData background) {
        this.background = background;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }
        
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
    
    public final static String THEME_DARK = "dark";
    public final static String THEME_LIGHT = "light";
    public final static String THEME_UNSET = "unset";
    
    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * foreignAutoCreate inserts the ColorData row when this row is created, and foreignAutoRefresh
     * loads its channels on query instead of only its id.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private ColorData background;
    
    @DatabaseField
    private String theme;
    
    private ImageInfo(Parcel source) {
        super();
        // Background then theme, matching the order writeToParcel writes them.
        background = source.readParcelable(ColorData.class.getClassLoader());
        theme = source.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(background, flags);
        dest.writeString(theme);
    }
}
