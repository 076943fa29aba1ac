/*
 * Saves and restores an object's state as one file per storage id inside a private app directory.
 * persist opens the file, wraps it in a PersistState and lets the object write its values; if a
 * write fails, the file is deleted. restore opens the same file and passes a RestoreState through
 * the Restorer. The file holds an unlabelled sequence of values, so they must be read back in the
 * order they were written. The state directory is resolved once and kept in a static field shared
 * by all instances.
 */
package org.chromium.chrome.browser.util.persister;

import android.content.Context;
import android.os.StrictMode;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.chromium.chrome.browser.util.Log;

public final class MailRuPersister {

    /**
     * restoreState must read values in the same order that persistState wrote them.
     */
    public interface PersistableObject {
        void persistState(PersistState stream);
        void restoreState(RestoreState stream);
    }

    public static final class BaseRestorer implements Restorer {
        @Override
        public final void restoreState(PersistableObject obj, RestoreState stream) {
            obj.restoreState(stream);
        }
    }

    /**
     * This Gson is shared by PersistState.putAsJson and RestoreState.getAsJson.
     */
    private static Gson gson = new Gson();

    /**
     * Set on the first getStateDirectory call and then reused for every storage id and context.
     */
    private static File stateDir;

    public String storageId;
    public Context context;
    public Restorer restorer;

    public MailRuPersister(Context context, Restorer restorer, String storageId) {
        this.storageId = storageId;
        this.context = context;
        this.restorer = restorer;
    }

    /** Writes obj's state to this storageId's file; false when the file can't be written. */
    public final boolean persist(PersistableObject obj) {
        OutputStream out = openWritePersistStream(context, storageId);
        if (out == null) {
            return false;
        }
        try (DataOutputStream stream = new DataOutputStream(out)) {
            PersistState state = new PersistState(stream);
            obj.persistState(state);
            // A value could not be written, so the partial file is removed and a later restore
            // finds nothing instead of truncated data.
            if (state.failed) {
                clear();
                return false;
            }
            return true;
        } catch (IOException e) {
            Log.e("MailRuPersister", "Failed to persist " + storageId, e);
            return false;
        }
    }

    /** Hands this storageId's saved state to obj through the restorer; false when none was saved. */
    public final boolean restore(PersistableObject obj) {
        InputStream in = openReadPersistStream(context, storageId);
        if (in == null) {
            return false;
        }
        // try-with-resources closes the file once the restorer returns or throws.
        try (DataInputStream stream = new DataInputStream(in)) {
            restorer.restoreState(obj, new RestoreState(stream));
            // Returns true even when single reads fell back to defaults, since RestoreState
            // catches its own read errors.
            return true;
        } catch (IOException e) {
            Log.e("MailRuPersister", "Failed to restore " + storageId, e);
            return false;
        }
    }

    public final boolean clear() {
        File stateDirectory = getStateDirectory(context, storageId);
        // Deletes this storageId's file; a file that does not exist counts as cleared.
        return !stateDirectory.exists() || stateDirectory.delete();
    }

    public static OutputStream openWritePersistStream(Context context, String storageId) {
        try {
            return new FileOutputStream(getStateDirectory(context, storageId));
        } catch (FileNotFoundException e) {
            // An unopenable file gives null, which persist reports as false.
            return null;
        } catch (Throwable e) {
            Log.e("MailRuPersister", "Failed to open write persistent stream", e);
            return null;
        }
    }

    public static InputStream openReadPersistStream(Context context, String storageId) {
        try {
            return new FileInputStream(getStateDirectory(context, storageId));
        } catch (FileNotFoundException e) {
            // With no saved file there is nothing to restore, and the null makes restore return
            // false.
            return null;
        } catch (Throwable e) {
            Log.d();
            return null;
        }
    }

    private static File getStateDirectory(Context context, String storageId) {
        if (stateDir == null) {
            stateDir = new File(context.getDir("mail_persisted_states", Context.MODE_PRIVATE).getPath());
            // Disk reads and writes are allowed on this thread for the exists and mkdirs calls,
            // and the previous policy is put back in finally.
            StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
            StrictMode.allowThreadDiskWrites();
            try {
                if (!stateDir.exists() && !stateDir.mkdirs()) {
                    Log.e("MailRuPersister", "Failed to create state folder: " + stateDir);
                }
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }
        }

        // For storage id "tabs" the file is persistable_storage_id_tabs inside the state
        // directory.
        return new File(stateDir.getPath(), "persistable_storage_id_" + storageId);
    }

    public interface Restorer {
        void restoreState(PersistableObject obj, RestoreState stream);
    }

    public static final class RestoreState {

        private DataInputStream stream;

        private RestoreState(DataInputStream stream) {
            this.stream = stream;
        }

        /**
         * Reads the next four bytes as an int. On any failure, such as end of file, the default is
         * returned.
         */
        public final int getInt(int defaultValue) {
            int value = defaultValue;
            try {
                value = stream.readInt();
            } catch (Exception e) {
                Log.e("MailRuPersister", "Failed to read the value", e);
            }
            return value;
        }

        public final <T> T getAsJson(Class<T> type, T defaultValue) {
            T obj = defaultValue;
            try {
                // Reads one writeUTF string and parses it as JSON of the given class; a read or
                // parse error yields defaultValue.
                obj = gson.fromJson(stream.readUTF(), type);
            } catch (Exception e) {
                Log.e("MailRuPersister", "Failed to read the value", e);
            }

            return obj;
        }
    }

    public static final class PersistState {

        /**
         * Public so that objects can write raw values directly, such as an int for
         * RestoreState.getInt, which this class has no method for.
         */
        public DataOutputStream stream;

        /**
         * Set on any putAsJson failure and checked by persist after persistState returns.
         */
        private boolean failed;

        private PersistState(DataOutputStream stream) {
            this.stream = stream;
        }

        /**
         * Failures are logged and make persist discard the file and report failure.
         */
        public final void putAsJson(Object value) {
            try {
                String json = gson.toJson(value);

                // The inner catch logs the JSON text for write errors, while the outer one covers
                // a failing toJson, where only the value itself can be logged.
                try {
                    stream.writeUTF(json);
                } catch (Exception e) {
                    failed = true;
                    Log.e("MailRuPersister", "Failed to persist the value: " + json, e);
                }
            } catch (Exception e) {
                failed = true;
                Log.e("MailRuPersister", "Failed to persist the value: " + value, e);
            }
        }
    }
}
