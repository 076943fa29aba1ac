package org.chromium.ui;

/**
 * Callback interface called with user actions from the photo picker.
 */
public interface PhotoPickerListener {
    /**
     * The user action types.
     */
    public static final class Action {
        public static final int CANCEL = 1;
        /**
         * Each code is the previous plus one, so the actions run 1 to 4 in declaration order.
         */
        public static final int PHOTOS_SELECTED = CANCEL + 1;
        public static final int LAUNCH_CAMERA = PHOTOS_SELECTED + 1;
        public static final int LAUNCH_GALLERY = LAUNCH_CAMERA + 1;

        /**
         * Any new action must also be added here, because values() reports only these.
         */
        private static final int[] VALUES = {CANCEL, PHOTOS_SELECTED, LAUNCH_CAMERA, LAUNCH_GALLERY};

        public static int[] values() {
            // The copy keeps callers from changing the shared array.
            return VALUES.clone();
        }

        protected Action() {}
    }

    /**
     * Callback method for when the user makes a choice.
     * @param action the action the user took.
     * @param photos the photo paths selected by the user when applicable.
     */
    void onPickerUserAction(int action, String[] photos);
}
