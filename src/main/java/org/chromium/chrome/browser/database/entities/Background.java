/*
 * ORMLite row and Gson model for a background: image and preview references plus a theme color
 * string, keyed in JSON as text_color.
 */
package org.chromium.chrome.browser.database.entities;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.chromium.chrome.browser.util.ColorUtils;

@DatabaseTable
public class Background {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String image;

    @DatabaseField
    public String preview;

    @SerializedName("text_color")
    @DatabaseField
    public String themeColor;

    /**
     * ORMLite and Gson need this no-argument constructor to build instances by reflection.
     */
    public Background() {};

    public Background(final String id,
                      final String image,
                      final String preview,
                      final String themeColor) {
        this.id = id;
        this.image = image;
        this.preview = preview;
        this.themeColor = themeColor;
    }

    /**
     * Color.parseColor needs themeColor in #RRGGBB or #AARRGGBB form; the parsed int then goes to
     * ColorUtils.getOpaqueColor.
     */
    public final int getMainThemeColor() {
        return ColorUtils.getOpaqueColor(Color.parseColor(themeColor));
    }
}
