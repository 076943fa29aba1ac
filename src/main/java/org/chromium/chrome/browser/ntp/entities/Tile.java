/*
 * Describes one tile: its id, target url, title, icon image url, the TileIconLoader that fetches
 * that icon, image colors and whether a user made it. It is stored by ORMLite keyed by id, read by
 * Gson with the icon url under the "image" key, and parceled. loadIcon hands the icon request to
 * the tile's loader, first waiting for the target's measured size when none is given. Equality and
 * hashing use only the id.
 */
package org.chromium.chrome.browser.ntp.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.regex.Pattern;

import org.chromium.chrome.browser.ntp.TileIconLoader;

@DatabaseTable
public class Tile implements Parcelable {
    /**
     * Per tile and transient; getImageInfo copies it when no ImageInfo is set, so a tile's default
     * carries the color generated when that tile was built.
     */
    private final transient ImageInfo DEFAULT_IMAGE_INFO_PROTOTYPE = new ImageInfo();
    
    private Tile(Parcel from) {
        id = from.readString();
        url = from.readString();
        title = from.readString();
        imageUrl = from.readString();
        imageInfo = from.readParcelable(ImageInfo.class.getClassLoader());
        // The loader travels as its enum constant name and is looked up again with valueOf.
        iconLoader = TileIconLoader.valueOf(from.readString());
        isUserCreated = from.readByte() != 0;
    }
    
    public Tile(String id, String url, String title, ImageInfo imageInfo, String imageUrl, TileIconLoader iconLoader) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.imageInfo = imageInfo;
        // Goes through setImageUrl so a null iconLoader is rejected with IllegalArgumentException;
        // isUserCreated keeps its false default.
        setImageUrl(imageUrl, iconLoader);
    }
    
    public Tile() {
        this(UNSET_ID, "", "", new ImageInfo(), "", TileIconLoader.EMPTY_ICON_LOADER);
    }
    
    public Tile(Tile other) {
        // ImageInfo is deep-copied, while the id, url and title strings are shared.
        this(other.getId(), other.getUrl(), other.getTitle(), new ImageInfo(other.getImageInfo()), other.getUrlImg(), other.getIconLoader());
        isUserCreated = other.isUserCreated();
    }

    public boolean hasIcon() {
        return !TextUtils.isEmpty(imageUrl);
    }
    
    public void setImageUrl(String url, TileIconLoader iconLoader) {
        if (iconLoader == null) throw new IllegalArgumentException("iconLoader needed");
        this.iconLoader = iconLoader;
        imageUrl = url;
    }
    
    public void loadIcon(final Context context, final Target<Bitmap> target, int size) {
        // Falls back to BASE_ICON_LOADER and keeps it in the field when none is set.
        if (iconLoader == null) iconLoader = TileIconLoader.BASE_ICON_LOADER;

        // Cancels any earlier Glide request on this target so a result meant for another tile
        // cannot land in it.
        Glide.clear(target);
        // A size of 0 means unknown: the target reports its measured size and the larger side is
        // used, e.g. 96 by 64 gives 96.
        if (size == 0) {
            target.getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    iconLoader.loadIcon(context, target, Tile.this, Math.max(width, height));
                }
            });
        } else {
            iconLoader.loadIcon(context, target, Tile.this, size);
        }
    }
    
    public TileIconLoader getIconLoader() {
        return iconLoader;
    }
    
    public String getTitle() {
        return (title != null && !title.isEmpty()) ? title : Pattern.compile("^(https?|ftps?|file)://")
            .matcher(url).replaceAll("");
    }
    
    public Tile setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrlImg() {
        return imageUrl;
    }
    
    public ImageInfo getImageInfo() {
        // Lazily fills a missing ImageInfo with a copy of the prototype, so callers and
        // writeToParcel get a non-null value.
        if(imageInfo == null) imageInfo = new ImageInfo(DEFAULT_IMAGE_INFO_PROTOTYPE);
        return imageInfo;
    }
    
    public Tile setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }
    
    public Tile setUrl(String url) {
        this.url = url;
        return this;
    }
    
    public boolean isUserCreated() {
        return isUserCreated;
    }
    
    public Tile setUserCreated(boolean isUserCreated) {
        this.isUserCreated = isUserCreated;
        return this;
    }

    @Override
    @Deprecated
    /**
     * For debugging only
     */
    public String toString() {
        return String.format("{\"id\":\"%s\", \"url\":\"%s\", \"title\":\"%s\", \"imageUrl\":\"%s\"}",
            id, url, title, imageUrl);
    }

    @Override
    public boolean equals(Object o) {
        // Tiles with the same id are equal even if url or title differ; hashCode uses the same id
        // so hashed collections agree.
        return (o instanceof Tile) && TextUtils.equals(id, ((Tile) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(imageUrl);
        // Uses getImageInfo rather than the field so a missing ImageInfo is written as the
        // default; this write order must match the Parcel constructor.
        dest.writeParcelable(getImageInfo(), flags);
        dest.writeString(iconLoader.name());
        dest.writeByte((byte) (isUserCreated ? 1 : 0));
    }

    public final static String UNSET_ID = "";

    public final static Creator<Tile> CREATOR = new Creator<Tile>() {
        public Tile createFromParcel(Parcel source) {
            return new Tile(source);
        }
        
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };
    
    /**
     * The ORMLite primary key, supplied by the caller rather than generated.
     */
    @DatabaseField(id = true)
    private String id = UNSET_ID;
    
    @DatabaseField private String title = "";

    @DatabaseField TileIconLoader iconLoader = TileIconLoader.BASE_ICON_LOADER;
    
    /**
     * Gson maps the JSON key "image" onto this field.
     */
    @SerializedName("image")
    @DatabaseField private String imageUrl;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private ImageInfo imageInfo;
    
    @DatabaseField private String url;
    
    @DatabaseField private boolean isUserCreated = false;
}
