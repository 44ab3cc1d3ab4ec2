/*
 * Holds one global set of layout dimensions as public static mutable fields, and lets callers
 * replace the whole set by calling one of five preset methods: mini, small, default, large and
 * extra large. Each preset method writes every field, so the last preset called decides all values
 * and no field keeps a number from an earlier preset. The field initializers equal the values
 * applyDefaultSize writes, so before any preset runs the class already holds the default set.
 * Readers take the fields directly, so a value copied before a preset call keeps its old number.
 */
package com.symetor.pay.layout;

/**
 * Only static state and methods, so all code shares one set of sizes, and a preset call changes it
 * for every reader at once.
 */
public final class LayoutSizes {

    // ── Basic ───────────────────────────
    public static double fontScale = 88;
    /**
     * fontScale above is a double, while the size fields are int. It reads 88 in the default,
     * large and extra-large presets but 38 in small and 35 in mini, so it only sets the two
     * smaller presets apart. panelWidth grows with each preset: 100 mini, 139 small, 189 default,
     * 230 large, 250 extra large.
     */
    public static int panelWidth = 189;
    public static int panelHeight = 69;
    public static int rowHeight = 41;
    public static int buttonWidth = 56;
    public static int buttonHeight = 52;
    public static int buttonSpacing = 56;
    /**
     * keyboardHeight does not rise in step with the presets: mini 60, small 80, default 130, large
     * 120, extra large 160. The separate keyboardLayoutHeight at the end of the field list rises
     * each time: 68, 95, 142, 169, 179.
     */
    public static int keyboardHeight = 130;

    // ── Border / Padding ────────────────
    public static int borderWidth = 5;
    /**
     * Every preset writes these same border and padding numbers, so switching presets never
     * changes them. A new value here must also go into applyDefaultSize, or the start-up values
     * and the default preset no longer match. The other four presets each write their own copy.
     */
    public static int paddingSmall = 10;
    public static int paddingTiny = 5;
    public static int cornerRadius = 8;
    public static int strokeWidth = 4;

    // ── Typography ──────────────────────
    public static int labelSize = 18;
    /**
     * All six text sizes are identical in every preset (18, 14, 18, 16, 14, 16), so a preset
     * switch leaves them unchanged. The scaling-related values that do vary between presets are
     * fontScale and scaleFactor.
     */
    public static int hintSize = 14;
    public static int titleSize = 18;
    public static int subtitleSize = 16;
    public static int captionSize = 14;
    public static int footnoteSize = 16;

    // ── Spacing ─────────────────────────
    public static int marginSmall = 10;
    /**
     * All four margins are 10 in every preset, so they never differ from each other.
     */
    public static int marginMedium = 10;
    public static int marginLarge = 10;
    public static int marginXLarge = 10;

    // ── Dialog ──────────────────────────
    public static int dialogWidth = 160;
    /**
     * Dialog size per preset, width by height: mini 90 by 30, small 100 by 32, default 160 by 52,
     * large 210 by 62, extra large 230 by 69.
     */
    public static int dialogHeight = 52;

    // ── Dividers / Shadow ───────────────
    public static int dividerWidth = 2;
    public static int dividerThickness = 2;
    public static int shadowRadius = 8;

    // ── Icons ───────────────────────────
    public static int iconSizeSmall = 20;
    /**
     * In every preset the small, medium and extra-large icon sizes share one value, and only
     * iconSizeLarge is bigger. It is 20 and 25 here, 10 and 15 in small, 25 and 30 in large, and
     * 30 and 35 in extra large, but 6 and 9 in mini.
     */
    public static int iconSizeMedium = 20;
    public static int iconSizeLarge = 25;
    public static int iconSizeXLarge = 20;

    // ── Gaps ────────────────────────────
    public static int gapSmall = 10;
    public static int gapMedium = 10;
    /**
     * gapLarge is 10 in mini and small, equal to the other two gaps there. It is 20 in default and
     * 30 in large and extra large.
     */
    public static int gapLarge = 20;

    // ── Tick / Indicator ────────────────
    public static int tickWidth = 5;
    /**
     * tickCount is a count rather than a size and stays 3 in every preset, as do the other tick,
     * indicator and dot values.
     */
    public static int tickCount = 3;
    public static int tickSpacing = 4;
    public static int indicatorWidth = 5;
    public static int indicatorHeight = 6;
    public static int dotSize = 3;
    public static int dotSpacing = 6;

    // ── Input ───────────────────────────
    public static int inputPaddingLeft = 10;
    public static int inputPaddingRight = 10;
    /**
     * inputHeight is 10 in mini and small, 20 in default, and 30 in large and extra large; both
     * input paddings stay 10 throughout.
     */
    public static int inputHeight = 20;

    // ── Scaling ─────────────────────────
    public static float scaleFactor = 1.66f;

    // ── Table ───────────────────────────
    public static int tableRowHeight = 56;
    /**
     * In each preset the header height is at most the row height. Row and header are 32 and 31 in
     * mini, 36 and 35 in small, 56 and 50 here, 66 and 61 in large, and 81 and 81 in extra large.
     * tableCellPadding runs 26, 36, 49, 62 and 68 from mini upward.
     */
    public static int tableHeaderHeight = 50;
    public static int tableColumnWidth = 79;
    public static int tableCellPadding = 49;

    // ── Border Radius ───────────────────
    public static int borderRadiusSmall = 2;
    public static int borderRadiusLarge = 2;

    // ── Shadow ──────────────────────────
    public static int shadowOffset = 8;

    // ── Checkbox / Radio / Toggle ───────
    public static int checkboxSize = 20;
    public static int radioSize = 20;
    /**
     * toggleHeight always equals checkboxSize and radioSize. toggleWidth is 5 wider in every
     * preset except mini, where it is 10 against 6.
     */
    public static int toggleWidth = 25;
    public static int toggleHeight = 20;

    // ── Arrows / Chevrons ───────────────
    public static int arrowWidth = 6;
    public static int arrowHeight = 6;
    public static int chevronWidth = 6;
    public static int chevronHeight = 6;

    // ── Lines / Strokes ─────────────────
    public static int strokeDash = 7;
    public static int dashGap = 10;
    public static int underlineWidth = 6;

    // ── Badge ───────────────────────────
    public static int badgeSize = 3;
    public static int badgeOffset = 3;

    // ── Avatar ──────────────────────────
    public static int avatarBorder = 3;
    public static int avatarPadding = 3;

    // ── Ring / Circle ───────────────────
    public static int ringWidth = 3;
    public static int ringGap = 3;

    // ── Progress ────────────────────────
    public static int progressWidth = 10;
    public static int progressHeight = 10;
    public static int progressRadius = 8;

    // ── Slider ──────────────────────────
    public static int sliderWidth = 10;
    public static int sliderHeight = 10;
    public static int sliderRadius = 8;
    public static int sliderTrack = 4;
    public static int sliderThumb = 20;

    // ── Thumb / Tab ─────────────────────
    public static int thumbSize = 18;
    public static int thumbBorder = 3;
    public static int thumbInset = 3;
    public static int tabWidth = 18;
    public static int tabHeight = 18;
    public static int tabBorder = 3;
    public static int tabInset = 3;

    // ── Cell / Banner ───────────────────
    public static int bannerWidth = 116;
    /**
     * The banner is square in every preset: 67 mini, 79 small, 116 default, 136 large, 186 extra
     * large.
     */
    public static int bannerHeight = 116;

    // ── Logo ────────────────────────────
    public static int logoWidth = 25;
    /**
     * The logo is square: 6 in mini and 10 in small, then 25 in default, large and extra large.
     * logoPadding is 10, 15 and 35 for those steps.
     */
    public static int logoHeight = 25;
    public static int logoPadding = 35;
    public static int logoMargin = 25;

    // ── Icon ────────────────────────────
    public static int iconPadding = 6;
    public static int iconBorder = 3;
    public static int iconInset = 3;
    public static int iconGap = 3;
    public static int iconStroke = 5;

    // ── Label ───────────────────────────
    public static int labelWidth = 10;
    public static int labelBorder = 3;
    public static int labelInset = 3;
    public static int labelGap = 3;

    // ── List ────────────────────────────
    public static int listItemHeight = 10;
    public static int listBorder = 3;
    public static int listInset = 3;
    public static int listGap = 3;

    // ── Footer ──────────────────────────
    public static int footerHeight = 10;
    public static int footerMargin = 9;

    // ── Offset ──────────────────────────
    public static int offsetX = 0;
    /**
     * Both offsets are 0 in every preset except mini, which sets 9 and 3. Every preset writes
     * them, so leaving mini for any other preset puts them back to 0.
     */
    public static int offsetY = 0;

    // ── Divider ─────────────────────────
    public static int dividerCount = 2;
    public static int dividerGroup = 2;

    // ── Card ────────────────────────────
    public static int cardRadius = 8;
    /**
     * cardWidth, cardHeight and cardMargin share one value in each preset: 6 mini, 10 small, 20
     * default, 25 large, 30 extra large. cardPadding is 4 or 5 above it: 10, 15, 25, 30, 35.
     */
    public static int cardWidth = 20;
    public static int cardHeight = 20;
    public static int cardPadding = 25;
    public static int cardMargin = 20;

    // ── Overlay / Tooltip / Popup ───────
    public static int overlayWidth = 10;
    public static int overlayHeight = 10;
    /**
     * overlayRadius is 6 in mini, 10 in small and 16 in the other three presets; overlay and popup
     * width and height stay 10 everywhere.
     */
    public static int overlayRadius = 16;
    public static int popupWidth = 10;
    public static int popupHeight = 10;
    public static int popupPadding = 20;
    public static int popupMargin = 10;
    public static int popupGap = 10;

    // ── Toast ───────────────────────────
    public static int toastWidth = 18;
    /**
     * Toast width and height are 8 by 8 in mini and small and 18 by 12 in the other presets;
     * radius, border and shadow stay 8.
     */
    public static int toastHeight = 12;
    public static int toastRadius = 8;
    public static int toastBorder = 8;
    public static int toastShadow = 8;

    // ── Keyboard Layout ─────────────────
    public static int keyboardLayoutHeight = 142;

    // ═════════════════════════════════════
    // Preset sizes
    // ═════════════════════════════════════

    public static void applyDefaultSize() {
        // Writes exactly the values the field initializers start with, so calling it after any
        // other preset restores the start-up state. For example, after applyMiniSize, panelWidth
        // goes from 100 back to 189 and offsetX from 9 back to 0.
        fontScale = 88;
        panelWidth = 189;
        panelHeight = 69;
        rowHeight = 41;
        buttonWidth = 56;
        buttonHeight = 52;
        buttonSpacing = 56;
        keyboardHeight = 130;

        borderWidth = 5;
        paddingSmall = 10;
        paddingTiny = 5;
        cornerRadius = 8;
        strokeWidth = 4;

        labelSize = 18;
        hintSize = 14;
        titleSize = 18;
        subtitleSize = 16;
        captionSize = 14;
        footnoteSize = 16;

        marginSmall = 10;
        marginMedium = 10;
        marginLarge = 10;
        marginXLarge = 10;

        dialogWidth = 160;
        dialogHeight = 52;

        dividerWidth = 2;
        dividerThickness = 2;
        shadowRadius = 8;

        iconSizeSmall = 20;
        iconSizeMedium = 20;
        iconSizeLarge = 25;
        iconSizeXLarge = 20;

        gapSmall = 10;
        gapMedium = 10;
        gapLarge = 20;

        tickWidth = 5;
        tickCount = 3;
        tickSpacing = 4;
        indicatorWidth = 5;
        indicatorHeight = 6;
        dotSize = 3;
        dotSpacing = 6;

        inputPaddingLeft = 10;
        inputPaddingRight = 10;
        inputHeight = 20;

        // scaleFactor rises with each preset: 1.59 mini, 1.65 small, 1.66 default, 1.79 large, 1.9
        // extra large, so small and default differ by only 0.01. It is a float, unlike the double
        // fontScale.
        scaleFactor = 1.66f;

        tableRowHeight = 56;
        tableHeaderHeight = 50;
        tableColumnWidth = 79;
        tableCellPadding = 49;

        borderRadiusSmall = 2;
        borderRadiusLarge = 2;

        shadowOffset = 8;

        checkboxSize = 20;
        radioSize = 20;
        toggleWidth = 25;
        toggleHeight = 20;

        arrowWidth = 6;
        arrowHeight = 6;
        chevronWidth = 6;
        chevronHeight = 6;

        strokeDash = 7;
        dashGap = 10;
        underlineWidth = 6;

        badgeSize = 3;
        badgeOffset = 3;

        avatarBorder = 3;
        avatarPadding = 3;

        ringWidth = 3;
        ringGap = 3;

        progressWidth = 10;
        progressHeight = 10;
        progressRadius = 8;

        sliderWidth = 10;
        sliderHeight = 10;
        sliderRadius = 8;
        sliderTrack = 4;
        sliderThumb = 20;

        thumbSize = 18;
        thumbBorder = 3;
        thumbInset = 3;
        tabWidth = 18;
        tabHeight = 18;
        tabBorder = 3;
        tabInset = 3;

        bannerWidth = 116;
        bannerHeight = 116;

        logoWidth = 25;
        logoHeight = 25;
        logoPadding = 35;
        logoMargin = 25;

        iconPadding = 6;
        iconBorder = 3;
        iconInset = 3;
        iconGap = 3;
        iconStroke = 5;

        labelWidth = 10;
        labelBorder = 3;
        labelInset = 3;
        labelGap = 3;

        listItemHeight = 10;
        listBorder = 3;
        listInset = 3;
        listGap = 3;

        footerHeight = 10;
        footerMargin = 9;

        offsetX = 0;
        offsetY = 0;

        dividerCount = 2;
        dividerGroup = 2;

        cardRadius = 8;
        cardWidth = 20;
        cardHeight = 20;
        cardPadding = 25;
        cardMargin = 20;

        overlayWidth = 10;
        overlayHeight = 10;
        overlayRadius = 16;
        popupWidth = 10;
        popupHeight = 10;
        popupPadding = 20;
        popupMargin = 10;
        popupGap = 10;

        toastWidth = 18;
        toastHeight = 12;
        toastRadius = 8;
        toastBorder = 8;
        toastShadow = 8;

        keyboardLayoutHeight = 142;
    }

    /**
     * Second smallest preset. It lowers fontScale to 38 and shrinks the main dimensions from the
     * default, such as panelWidth 139 against 189 and keyboardLayoutHeight 95 against 142.
     * Typography, margins and strokes stay as they are.
     */
    public static void applySmallSize() {
        fontScale = 38;
        panelWidth = 139;
        panelHeight = 46;
        rowHeight = 35;
        buttonWidth = 42;
        buttonHeight = 36;
        buttonSpacing = 39;
        keyboardHeight = 80;

        borderWidth = 5;
        paddingSmall = 10;
        paddingTiny = 5;
        cornerRadius = 8;
        strokeWidth = 4;

        labelSize = 18;
        hintSize = 14;
        titleSize = 18;
        subtitleSize = 16;
        captionSize = 14;
        footnoteSize = 16;

        marginSmall = 10;
        marginMedium = 10;
        marginLarge = 10;
        marginXLarge = 10;

        dialogWidth = 100;
        dialogHeight = 32;

        dividerWidth = 2;
        dividerThickness = 2;
        shadowRadius = 8;

        iconSizeSmall = 10;
        iconSizeMedium = 10;
        iconSizeLarge = 15;
        iconSizeXLarge = 10;

        gapSmall = 10;
        gapMedium = 10;
        gapLarge = 10;

        tickWidth = 5;
        tickCount = 3;
        tickSpacing = 4;
        indicatorWidth = 5;
        indicatorHeight = 6;
        dotSize = 3;
        dotSpacing = 6;

        inputPaddingLeft = 10;
        inputPaddingRight = 10;
        inputHeight = 10;

        scaleFactor = 1.65f;

        tableRowHeight = 36;
        tableHeaderHeight = 35;
        tableColumnWidth = 55;
        tableCellPadding = 36;

        borderRadiusSmall = 2;
        borderRadiusLarge = 2;

        shadowOffset = 8;

        checkboxSize = 10;
        radioSize = 10;
        toggleWidth = 15;
        toggleHeight = 10;

        arrowWidth = 6;
        arrowHeight = 6;
        chevronWidth = 6;
        chevronHeight = 6;

        strokeDash = 7;
        dashGap = 10;
        underlineWidth = 6;

        badgeSize = 3;
        badgeOffset = 3;

        avatarBorder = 3;
        avatarPadding = 3;

        ringWidth = 3;
        ringGap = 3;

        progressWidth = 10;
        progressHeight = 10;
        progressRadius = 8;

        sliderWidth = 5;
        sliderHeight = 5;
        sliderRadius = 8;
        sliderTrack = 4;
        sliderThumb = 10;

        thumbSize = 8;
        thumbBorder = 3;
        thumbInset = 3;
        tabWidth = 8;
        tabHeight = 8;
        tabBorder = 3;
        tabInset = 3;

        bannerWidth = 79;
        bannerHeight = 79;

        logoWidth = 10;
        logoHeight = 10;
        logoPadding = 15;
        logoMargin = 10;

        iconPadding = 6;
        iconBorder = 3;
        iconInset = 3;
        iconGap = 3;
        iconStroke = 5;

        labelWidth = 6;
        labelBorder = 3;
        labelInset = 3;
        labelGap = 3;

        listItemHeight = 6;
        listBorder = 3;
        listInset = 3;
        listGap = 3;

        footerHeight = 6;
        footerMargin = 9;

        offsetX = 0;
        offsetY = 0;

        dividerCount = 2;
        dividerGroup = 2;

        cardRadius = 8;
        cardWidth = 10;
        cardHeight = 10;
        cardPadding = 15;
        cardMargin = 10;

        overlayWidth = 10;
        overlayHeight = 10;
        overlayRadius = 10;
        popupWidth = 10;
        popupHeight = 10;
        popupPadding = 10;
        popupMargin = 10;
        popupGap = 10;

        toastWidth = 8;
        toastHeight = 8;
        toastRadius = 8;
        toastBorder = 8;
        toastShadow = 8;

        keyboardLayoutHeight = 95;
    }

    /**
     * Smallest preset: fontScale 35, panelWidth 100, rowHeight 26, keyboardLayoutHeight 68. It is
     * the only preset that writes non-zero offsets.
     */
    public static void applyMiniSize() {
        fontScale = 35;
        panelWidth = 100;
        panelHeight = 36;
        rowHeight = 26;
        buttonWidth = 32;
        buttonHeight = 30;
        buttonSpacing = 30;
        keyboardHeight = 60;

        borderWidth = 5;
        paddingSmall = 10;
        paddingTiny = 5;
        cornerRadius = 8;
        strokeWidth = 4;

        labelSize = 18;
        hintSize = 14;
        titleSize = 18;
        subtitleSize = 16;
        captionSize = 14;
        footnoteSize = 16;

        marginSmall = 10;
        marginMedium = 10;
        marginLarge = 10;
        marginXLarge = 10;

        dialogWidth = 90;
        dialogHeight = 30;

        dividerWidth = 2;
        dividerThickness = 2;
        shadowRadius = 8;

        iconSizeSmall = 6;
        iconSizeMedium = 6;
        iconSizeLarge = 9;
        iconSizeXLarge = 6;

        gapSmall = 10;
        gapMedium = 10;
        gapLarge = 10;

        tickWidth = 5;
        tickCount = 3;
        tickSpacing = 4;
        indicatorWidth = 5;
        indicatorHeight = 6;
        dotSize = 3;
        dotSpacing = 6;

        inputPaddingLeft = 10;
        inputPaddingRight = 10;
        inputHeight = 10;

        scaleFactor = 1.59f;

        tableRowHeight = 32;
        tableHeaderHeight = 31;
        tableColumnWidth = 45;
        tableCellPadding = 26;

        borderRadiusSmall = 2;
        borderRadiusLarge = 2;

        shadowOffset = 8;

        checkboxSize = 6;
        radioSize = 6;
        toggleWidth = 10;
        toggleHeight = 6;

        arrowWidth = 6;
        arrowHeight = 6;
        chevronWidth = 6;
        chevronHeight = 6;

        strokeDash = 7;
        dashGap = 10;
        underlineWidth = 6;

        badgeSize = 3;
        badgeOffset = 3;

        avatarBorder = 3;
        avatarPadding = 3;

        ringWidth = 3;
        ringGap = 3;

        progressWidth = 10;
        progressHeight = 10;
        progressRadius = 8;

        sliderWidth = 5;
        sliderHeight = 5;
        sliderRadius = 8;
        sliderTrack = 4;
        sliderThumb = 10;

        thumbSize = 8;
        thumbBorder = 3;
        thumbInset = 3;
        tabWidth = 8;
        tabHeight = 8;
        tabBorder = 3;
        tabInset = 3;

        bannerWidth = 67;
        bannerHeight = 67;

        logoWidth = 6;
        logoHeight = 6;
        logoPadding = 10;
        logoMargin = 6;

        iconPadding = 6;
        iconBorder = 3;
        iconInset = 3;
        iconGap = 3;
        iconStroke = 5;

        labelWidth = 6;
        labelBorder = 3;
        labelInset = 3;
        labelGap = 3;

        listItemHeight = 6;
        listBorder = 3;
        listInset = 3;
        listGap = 3;

        footerHeight = 6;
        footerMargin = 9;

        offsetX = 9;
        offsetY = 3;

        dividerCount = 2;
        dividerGroup = 2;

        cardRadius = 8;
        cardWidth = 6;
        cardHeight = 6;
        cardPadding = 10;
        cardMargin = 6;

        overlayWidth = 10;
        overlayHeight = 10;
        overlayRadius = 6;
        popupWidth = 10;
        popupHeight = 10;
        popupPadding = 10;
        popupMargin = 10;
        popupGap = 10;

        toastWidth = 8;
        toastHeight = 8;
        toastRadius = 8;
        toastBorder = 8;
        toastShadow = 8;

        keyboardLayoutHeight = 68;
    }

    /**
     * Keeps fontScale at 88 like the default and enlarges most dimensions, such as panelWidth 230
     * and keyboardLayoutHeight 169. Yet keyboardHeight is 120, below the default's 130.
     */
    public static void applyLargeSize() {
        fontScale = 88;
        panelWidth = 230;
        panelHeight = 76;
        rowHeight = 55;
        buttonWidth = 77;
        buttonHeight = 72;
        buttonSpacing = 75;
        keyboardHeight = 120;

        borderWidth = 5;
        paddingSmall = 10;
        paddingTiny = 5;
        cornerRadius = 8;
        strokeWidth = 4;

        labelSize = 18;
        hintSize = 14;
        titleSize = 18;
        subtitleSize = 16;
        captionSize = 14;
        footnoteSize = 16;

        marginSmall = 10;
        marginMedium = 10;
        marginLarge = 10;
        marginXLarge = 10;

        dialogWidth = 210;
        dialogHeight = 62;

        dividerWidth = 2;
        dividerThickness = 2;
        shadowRadius = 8;

        iconSizeSmall = 25;
        iconSizeMedium = 25;
        iconSizeLarge = 30;
        iconSizeXLarge = 25;

        gapSmall = 10;
        gapMedium = 10;
        gapLarge = 30;

        tickWidth = 5;
        tickCount = 3;
        tickSpacing = 4;
        indicatorWidth = 5;
        indicatorHeight = 6;
        dotSize = 3;
        dotSpacing = 6;

        inputPaddingLeft = 10;
        inputPaddingRight = 10;
        inputHeight = 30;

        scaleFactor = 1.79f;

        tableRowHeight = 66;
        tableHeaderHeight = 61;
        tableColumnWidth = 82;
        tableCellPadding = 62;

        borderRadiusSmall = 2;
        borderRadiusLarge = 2;

        shadowOffset = 8;

        checkboxSize = 25;
        radioSize = 25;
        toggleWidth = 30;
        toggleHeight = 25;

        arrowWidth = 6;
        arrowHeight = 6;
        chevronWidth = 6;
        chevronHeight = 6;

        strokeDash = 7;
        dashGap = 10;
        underlineWidth = 6;

        badgeSize = 3;
        badgeOffset = 3;

        avatarBorder = 3;
        avatarPadding = 3;

        ringWidth = 3;
        ringGap = 3;

        progressWidth = 10;
        progressHeight = 10;
        progressRadius = 8;

        sliderWidth = 10;
        sliderHeight = 10;
        sliderRadius = 8;
        sliderTrack = 4;
        sliderThumb = 20;

        thumbSize = 18;
        thumbBorder = 3;
        thumbInset = 3;
        tabWidth = 18;
        tabHeight = 18;
        tabBorder = 3;
        tabInset = 3;

        bannerWidth = 136;
        bannerHeight = 136;

        logoWidth = 25;
        logoHeight = 25;
        logoPadding = 35;
        logoMargin = 25;

        iconPadding = 6;
        iconBorder = 3;
        iconInset = 3;
        iconGap = 3;
        iconStroke = 5;

        labelWidth = 10;
        labelBorder = 3;
        labelInset = 3;
        labelGap = 3;

        listItemHeight = 10;
        listBorder = 3;
        listInset = 3;
        listGap = 3;

        footerHeight = 10;
        footerMargin = 9;

        offsetX = 0;
        offsetY = 0;

        dividerCount = 2;
        dividerGroup = 2;

        cardRadius = 8;
        cardWidth = 25;
        cardHeight = 25;
        cardPadding = 30;
        cardMargin = 25;

        overlayWidth = 10;
        overlayHeight = 10;
        overlayRadius = 16;
        popupWidth = 10;
        popupHeight = 10;
        popupPadding = 20;
        popupMargin = 10;
        popupGap = 10;

        toastWidth = 18;
        toastHeight = 12;
        toastRadius = 8;
        toastBorder = 8;
        toastShadow = 8;

        keyboardLayoutHeight = 169;
    }

    /**
     * Largest preset: panelWidth 250, bannerWidth 186, keyboardLayoutHeight 179, scaleFactor 1.9.
     * Here tableHeaderHeight equals tableRowHeight at 81.
     */
    public static void applyXLargeSize() {
        fontScale = 88;
        panelWidth = 250;
        panelHeight = 96;
        rowHeight = 59;
        buttonWidth = 79;
        buttonHeight = 75;
        buttonSpacing = 75;
        keyboardHeight = 160;

        borderWidth = 5;
        paddingSmall = 10;
        paddingTiny = 5;
        cornerRadius = 8;
        strokeWidth = 4;

        labelSize = 18;
        hintSize = 14;
        titleSize = 18;
        subtitleSize = 16;
        captionSize = 14;
        footnoteSize = 16;

        marginSmall = 10;
        marginMedium = 10;
        marginLarge = 10;
        marginXLarge = 10;

        dialogWidth = 230;
        dialogHeight = 69;

        dividerWidth = 2;
        dividerThickness = 2;
        shadowRadius = 8;

        iconSizeSmall = 30;
        iconSizeMedium = 30;
        iconSizeLarge = 35;
        iconSizeXLarge = 30;

        gapSmall = 10;
        gapMedium = 10;
        gapLarge = 30;

        tickWidth = 5;
        tickCount = 3;
        tickSpacing = 4;
        indicatorWidth = 5;
        indicatorHeight = 6;
        dotSize = 3;
        dotSpacing = 6;

        inputPaddingLeft = 10;
        inputPaddingRight = 10;
        inputHeight = 30;

        scaleFactor = 1.9f;

        tableRowHeight = 81;
        tableHeaderHeight = 81;
        tableColumnWidth = 89;
        tableCellPadding = 68;

        borderRadiusSmall = 2;
        borderRadiusLarge = 2;

        shadowOffset = 8;

        checkboxSize = 30;
        radioSize = 30;
        toggleWidth = 35;
        toggleHeight = 30;

        arrowWidth = 6;
        arrowHeight = 6;
        chevronWidth = 6;
        chevronHeight = 6;

        strokeDash = 7;
        dashGap = 10;
        underlineWidth = 6;

        badgeSize = 3;
        badgeOffset = 3;

        avatarBorder = 3;
        avatarPadding = 3;

        ringWidth = 3;
        ringGap = 3;

        progressWidth = 10;
        progressHeight = 10;
        progressRadius = 8;

        sliderWidth = 10;
        sliderHeight = 10;
        sliderRadius = 8;
        sliderTrack = 4;
        sliderThumb = 20;

        thumbSize = 18;
        thumbBorder = 3;
        thumbInset = 3;
        tabWidth = 18;
        tabHeight = 18;
        tabBorder = 3;
        tabInset = 3;

        bannerWidth = 186;
        bannerHeight = 186;

        logoWidth = 25;
        logoHeight = 25;
        logoPadding = 35;
        logoMargin = 25;

        iconPadding = 6;
        iconBorder = 3;
        iconInset = 3;
        iconGap = 3;
        iconStroke = 5;

        labelWidth = 10;
        labelBorder = 3;
        labelInset = 3;
        labelGap = 3;

        listItemHeight = 10;
        listBorder = 3;
        listInset = 3;
        listGap = 3;

        footerHeight = 10;
        footerMargin = 9;

        offsetX = 0;
        offsetY = 0;

        dividerCount = 2;
        dividerGroup = 2;

        cardRadius = 8;
        cardWidth = 30;
        cardHeight = 30;
        cardPadding = 35;
        cardMargin = 30;

        overlayWidth = 10;
        overlayHeight = 10;
        overlayRadius = 16;
        popupWidth = 10;
        popupHeight = 10;
        popupPadding = 20;
        popupMargin = 10;
        popupGap = 10;

        toastWidth = 18;
        toastHeight = 12;
        toastRadius = 8;
        toastBorder = 8;
        toastShadow = 8;

        keyboardLayoutHeight = 179;
    }
}
