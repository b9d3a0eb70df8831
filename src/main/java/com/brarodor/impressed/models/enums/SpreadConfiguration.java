package com.brarodor.impressed.models.enums;

import java.util.HashMap;
import java.util.Map;

public enum SpreadConfiguration {
    SpreadStateNone(0),

    //state flags to be ORed together
    SpreadShowAudio(1 << 1),              // show a speaker icon if the photo has audio
    SpreadShowWarnings(1 << 2),           // show an exclamation point icon if the photo has an issue such as low resolution
    SpreadAllowsEditing(1 << 3),          // users can edit the spread (single cropped photo only allows zoom and move operations)
    SpreadShowsFixedSlots(1 << 4),    // spread should show the slots in a previously set order
    SpreadHideSpine(1 << 5),           // spread should not show the spine
    SpreadAllowsTaps(1 << 6),             // allow single tap on item in spread
    SpreadAllowsDragDrop(1 << 7),     // allow drag and drop of item on in spread
    SpreadShowsPlaceholders(1 << 8),      // fill slots with placeholder locked images and show photo sources passed in
    SpreadAllowsDoubleTap(1 << 9),        // allow double tap on an item in a spread
    SpreadAllowsLongPress(1 << 10);       // allow long press on an item in a spread

    private final int _value;
    /**
     * Filled in by the static block below, which runs after all constants are built.
     */
    private static final Map<Integer, SpreadConfiguration> intToTypeMap = new HashMap<Integer, SpreadConfiguration>();

    static {
        for (SpreadConfiguration configuration : SpreadConfiguration.values()) {
            intToTypeMap.put(configuration.value(), configuration);
        }
    }

    SpreadConfiguration(int value) {
        this._value = value;
    }

    public int value() {
        return _value;
    }

    /**
     * Only finds a value that is exactly one flag: fromInt(64) is SpreadAllowsTaps. A combined or
     * unknown value, such as 64 | 128 = 192, returns SpreadStateNone. Test ORed masks with value()
     * and bitwise AND instead.
     */
    public static SpreadConfiguration fromInt(int i) {
        SpreadConfiguration configuration = intToTypeMap.get(i);
        if (configuration == null) {
            return SpreadStateNone;
        }

        return configuration;
    }
}
