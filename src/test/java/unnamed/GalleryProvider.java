package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** The phone's media store, as far as a save uses it: a row per insert, its bytes in a file. */
public class GalleryProvider extends ContentProvider {
    public final Map<Uri, File> saved = new LinkedHashMap<>();

    /** Registers the media store on the host, which has none. */
    public static GalleryProvider install() {
        return Robolectric.setupContentProvider(GalleryProvider.class, "media");
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return saved.remove(uri) == null ? 0 : 1; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return saved.containsKey(uri) ? 1 : 0; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            Uri row = ContentUris.withAppendedId(uri, saved.size() + 1);
            File file = File.createTempFile("gallery", ".img");
            saved.put(row, file);
            // the host opens a row's stream by a file descriptor it cannot close: hand the file's stream instead
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = saved.get(uri);
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** Whether an image with bytes was saved. */
    public boolean hasImage() {
        return saved.values().stream().anyMatch(f -> f.length() > 0);
    }
}
