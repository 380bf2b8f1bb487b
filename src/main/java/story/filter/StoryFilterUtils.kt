/*
 * Sorts the FilterItem2 filters into numbered groups and derives labels, UI tabs, featured flags
 * and thumbnail paths from them for a filter picker. The group constants key both the filterGroups
 * map and the when in getGroupName. A group therefore needs an entry in each, and a place in the
 * order list of buildFilterItems, to appear as a tab. buildFilterItems walks that order and pairs
 * each group's label with its list from filterGroups inside a TabSyncFilterModel. Display names
 * and thumbnail paths come from each item's name string, and the featured set is a separate list
 * that is never checked against the groups. filterGroups is a public mutable HashMap, so a put
 * from any caller changes what every later lookup and tab build returns.
 */
package story.filter

import android.content.Context
import app.thumbs.FilterItem2
import java.util.Locale

/**
 * As a Kotlin object this has a single instance created on first access, so the filterGroups map
 * is built once and shared by all callers.
 */
object StoryFilterUtils {

    /**
     * Group ids are used only as map keys, when branches and entries of the tab order, never
     * compared by size. Two equal constants would make the later put replace the earlier group,
     * and getGroupName would always take the first matching branch.
     */
    const val groupNone = 1
    const val groupBlackWhite = 2
    const val groupClassic = 3
    const val groupFade = 4
    const val groupFilm = 5
    const val groupFood = 6
    /**
     * groupHalo has a label in getGroupName but no entry in filterGroups and no place in the tab
     * order. getFiltersForGroup therefore returns an empty list for it, and it shows up neither as
     * a tab nor in getGroupNames.
     */
    const val groupHalo = 7
    const val groupLomo = 8
    const val groupRetro = 9
    const val groupSeason = 10
    const val groupSweet = 11
    const val groupVintage = 12

    /**
     * ============================================================
     *  FILTER GROUP MAP
     * ============================================================
     */
    val filterGroups: HashMap<Int, List<FilterItem2>> = HashMap<Int, List<FilterItem2>>().apply {

        // ---------------------------------------------------------
        // NONE
        // ---------------------------------------------------------
        put(
            groupNone, listOf(
            FilterItem2.NOFILTER
        )
        )

        // ---------------------------------------------------------
        // B/W & RETRO B/W
        // ---------------------------------------------------------
        put(
            groupBlackWhite, listOf(
            FilterItem2.GINGHAM,
            FilterItem2.CHARMES,
            FilterItem2.WILLOW,
            FilterItem2.ASHBY,
            FilterItem2.BWRetro,
            FilterItem2.CLARENDON,
            FilterItem2.INKWELL,
            FilterItem2.DOGPATCH
        )
        )

        // ---------------------------------------------------------
        // CLASSIC
        // ---------------------------------------------------------
        put(
            groupClassic, listOf(
            FilterItem2.AMARO,
            FilterItem2.RISE,
            FilterItem2.HUDSON,
            FilterItem2.VALENCIA,
            FilterItem2.SIERRA,
            FilterItem2.TOASTER,
            FilterItem2.WALDEN,
            FilterItem2.HEFE,
            FilterItem2.NASHVILLE,
            FilterItem2.KELVIN
        )
        )

        // ---------------------------------------------------------
        // FADE
        // ---------------------------------------------------------
        put(
            groupFade, listOf(
            FilterItem2.FADE_LIME,
            FilterItem2.FADE_LUCID,
            FilterItem2.FADE_RETRO,
            FilterItem2.FADE_DIFFUSED_MATTE,
            FilterItem2.FADE_WHITE_WASH,
            FilterItem2.FADE_BEAUTIFULLY
        )
        )

        // ---------------------------------------------------------
        // FILM
        // ---------------------------------------------------------
        put(
            groupFilm, listOf(
            FilterItem2.FILM_3,
            FilterItem2.FILM_16,
            FilterItem2.FILM_18,
            FilterItem2.FILM_CARINA,
            FilterItem2.FILM_CLASSIC_BLUE,
            FilterItem2.FILM_COOL_BREEZE,
            FilterItem2.FILM_COOLER,
            FilterItem2.FILM_LUST,
            FilterItem2.FILM_PAPRIKA,
            FilterItem2.FILM_CP_12
        )
        )

        // ---------------------------------------------------------
        // FOOD
        // ---------------------------------------------------------
        put(
            groupFood, listOf(
            FilterItem2.FOOD_CALI,
            FilterItem2.FOOD_GEMMA,
            FilterItem2.FOOD_LUCIANA,
            FilterItem2.FOOD_ORTON,
            FilterItem2.FOOD_FIRST_CLASS,
            FilterItem2.FOOD_BRIGHTEN_MIDTONES,
            FilterItem2.FOOD_PRETTY_PEEPERS,
            FilterItem2.FOOD_RESTORE_COLOR,
            FilterItem2.FOOD_CONTRAST_HIGH_KEY,
            FilterItem2.FOOD_DETAILS_PAINT_IN_SATURATION,
            FilterItem2.FOOD_ADJUST_TONE_COOL_SHADOWS
        )
        )

        // ---------------------------------------------------------
        // LOMO
        // ---------------------------------------------------------
        put(
            groupLomo, listOf(
            FilterItem2.LOMO1,
            FilterItem2.LOMO2,
            FilterItem2.LOMO3,
            FilterItem2.LOMO5,
            FilterItem2.LOMO6,
            FilterItem2.LOMO8,
            FilterItem2.LOMO9,
            FilterItem2.LOMO11,
            FilterItem2.LOMO15
        )
        )

        // ---------------------------------------------------------
        // RETRO
        // ---------------------------------------------------------
        put(
            groupRetro, listOf(
            FilterItem2.RETRO_PS,
            FilterItem2.RETRO_A_VOL_1,
            FilterItem2.RETRO_A_VOL_20,
            FilterItem2.RETRO_AMBITIOUS,
            FilterItem2.RETRO_C_VOL_13,
            FilterItem2.RETRO_CP_24,
            FilterItem2.RETRO_3,
            FilterItem2.RETRO_17,
            FilterItem2.RETRO_NIGHT_FATE,
            FilterItem2.RETRO_SPIRITED,
            FilterItem2.RETRO_VINTAGE
        )
        )

        // ---------------------------------------------------------
        // SEASON
        // ---------------------------------------------------------
        put(
            groupSeason, listOf(
            FilterItem2.SEASON_SPRING_LIGHT,
            FilterItem2.SEASON_SPRING_BLOSSOM,
            FilterItem2.SEASON_SPRING_GLORIOUS_BABY,
            FilterItem2.SEASON_SUMMER_DAY,
            FilterItem2.SEASON_AUTUMN_GENTLE,
            FilterItem2.SEASON_SUMMER_INDIAN,
            FilterItem2.SEASON_AUTUMN_PREMIUM,
            FilterItem2.SEASON_AUTUMN_DAWOOD_HAMADA,
            FilterItem2.SEASON_WINTER_SNAPPY_BABY,
            FilterItem2.SEASON_WINTER_SOFT_BROWN
        )
        )

        // ---------------------------------------------------------
        // SWEET
        // ---------------------------------------------------------
        put(
            groupSweet, listOf(
            FilterItem2.SWEET_SWEET,
            FilterItem2.SWEET_PREMIUM,
            FilterItem2.SWEET_MAGENTA,
            FilterItem2.SWEET_ROMANCE,
            FilterItem2.SWEET_DEEP_PURPLE,
            FilterItem2.SWEET_CERULEAN_BLUE,
            FilterItem2.SWEET_MORNING_GLOW,
            FilterItem2.SWEET_RUSTY_TINT,
            FilterItem2.SWEET_SO_COOL
        )
        )

        // ---------------------------------------------------------
        // VINTAGE
        // ---------------------------------------------------------
        put(
            groupVintage, listOf(
            FilterItem2.Y1970,
            FilterItem2.Y1975,
            FilterItem2.Y1977,
            FilterItem2.LOFI,
            FilterItem2.EARLYBIRD,
            FilterItem2.XPRO2,
            FilterItem2.SUTRO
        )
        )
    }

    /**
     * ============================================================
     *  NAMING HELPERS
     * ============================================================
     */
    fun getDisplayName(gpuFilterType: FilterItem2): String {
        // Without this check NOFILTER would come out as "Nofilter", since its name has no
        // underscore to split on.
        if (gpuFilterType == FilterItem2.NOFILTER) return "None"
        // Splits the name on underscores and title-cases each piece. FADE_DIFFUSED_MATTE becomes
        // "Fade Diffused Matte", FILM_CP_12 becomes "Film Cp 12", and BWRetro, having no
        // underscore, becomes the single word "Bwretro".
        return gpuFilterType.name
            .split("_")
            .joinToString(" ") {
                // lowercase() with no argument uses the invariant locale, while titlecase uses the
                // device locale. A piece starting with a digit, like 12, has no lowercase first
                // char and is kept as is. An empty piece from doubled underscores stays empty and
                // leaves two spaces in the result.
                it.lowercase().replaceFirstChar { c ->
                    if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()
                }
            }
    }

    /**
     * Returns fixed English labels. The context parameter is not read, so the labels do not follow
     * string resources or the device language. Any id outside the twelve constants yields
     * "Unknown".
     */
    fun getGroupName(context: Context, group: Int): String = when (group) {
        groupBlackWhite -> "Black white"
        groupClassic -> "Classic"
        groupFade -> "Fade"
        groupFilm -> "Film"
        groupFood -> "Food"
        groupHalo -> "Halo"
        groupLomo -> "Lomo"
        groupNone -> "None"
        groupRetro -> "Retro"
        groupSeason -> "Season"
        groupSweet -> "Sweet"
        groupVintage -> "Vintage"
        else -> "Unknown"
    }

    /**
     * ============================================================
     *  BUILD TABS FOR UI
     * ============================================================
     */
    fun buildFilterItems(context: Context): ArrayList<TabSyncFilterModel> {
        // This is the tab order shown to the user, and it differs from the numeric ids: Film is
        // second and Black white is last. It lists eleven groups and leaves out groupHalo.
        val order = listOf(
            groupNone,
            groupFilm,
            groupVintage,
            groupClassic,
            groupRetro,
            groupFade,
            groupFood,
            groupLomo,
            groupSeason,
            groupSweet,
            groupBlackWhite
        )

        // mapTo fills a new mutable ArrayList in the order above, so the caller gets eleven tabs.
        // Each tab holds the same list instance that filterGroups stores, and getOrElse supplies
        // an empty list for an id with no entry instead of a null.
        return order.mapTo(ArrayList()) { group ->
            TabSyncFilterModel(
                name = getGroupName(context, group),
                filterList = filterGroups.getOrElse(group) { emptyList() }
            )
        }
    }

    /**
     * ============================================================
     *  GROUP UTILITIES
     * ============================================================
     */
    fun getFiltersForGroup(group: Int): List<FilterItem2> =
        filterGroups[group] ?: emptyList()

    /**
     * Answers from its own hard-coded list, not from filterGroups. An item can therefore be
     * featured without belonging to any group; HALO1 is one example.
     */
    fun isFeatured(gpuFilterType: FilterItem2): Boolean {
        // The list is rebuilt on every call and scanned linearly, so each lookup costs one
        // allocation and up to 54 equality checks.
        val displayFilters = listOf(
            // ===== Black & White =====
            FilterItem2.CHARMES,
            FilterItem2.CLARENDON,
            FilterItem2.DOGPATCH,

            // ===== Classic =====
            FilterItem2.RISE,
            FilterItem2.HUDSON,
            FilterItem2.VALENCIA,
            FilterItem2.HEFE,
            FilterItem2.NASHVILLE,

            // ===== Fade =====
            FilterItem2.FADE_LIME,
            FilterItem2.FADE_LUCID,
            FilterItem2.FADE_RETRO,
            FilterItem2.FADE_BEAUTIFULLY,
            // ===== Film =====
            FilterItem2.FILM_3,
            FilterItem2.FILM_16,
            FilterItem2.FILM_18,
            FilterItem2.FILM_COOL_BREEZE,
            FilterItem2.FILM_PAPRIKA,

            // ===== Food =====
            FilterItem2.FOOD_GEMMA,
            FilterItem2.FOOD_LUCIANA,
            FilterItem2.FOOD_ORTON,
            FilterItem2.FOOD_BRIGHTEN_MIDTONES,
            FilterItem2.FOOD_RESTORE_COLOR,
            FilterItem2.FOOD_ADJUST_TONE_COOL_SHADOWS,

            // ===== Halo =====
            FilterItem2.HALO1,

            // ===== Lomo =====
            FilterItem2.LOMO1,
            FilterItem2.LOMO5,
            FilterItem2.LOMO6,
            FilterItem2.LOMO9,
            FilterItem2.LOMO15,

            // ===== Retro =====
            FilterItem2.RETRO_A_VOL_1,
            FilterItem2.RETRO_A_VOL_2,
            FilterItem2.RETRO_A_VOL_4,
            FilterItem2.RETRO_A_VOL_12,
            FilterItem2.RETRO_A_VOL_20,
            FilterItem2.RETRO_C_VOL_13,
            FilterItem2.RETRO_FLASH_BACK,
            FilterItem2.RETRO_PREMIUM,
            FilterItem2.RETRO_3,
            FilterItem2.RETRO_SPIRITED,

            // ===== Season =====
            FilterItem2.SEASON_SPRING_BLOSSOM,
            FilterItem2.SEASON_SPRING_GLORIOUS_BABY,
            FilterItem2.SEASON_SUMMER_INDIAN,
            FilterItem2.SEASON_AUTUMN_PREMIUM,
            FilterItem2.SEASON_AUTUMN_DAWOOD_HAMADA,
            FilterItem2.SEASON_WINTER_SNAPPY_BABY,

            // ===== Sweet =====
            FilterItem2.SWEET_SWEET,
            FilterItem2.SWEET_PREMIUM,
            FilterItem2.SWEET_DEEP_PURPLE,
            FilterItem2.SWEET_CERULEAN_BLUE,
            FilterItem2.SWEET_MORNING_GLOW,

            // ===== Vintage =====
            FilterItem2.Y1970,
            FilterItem2.Y1975,
            FilterItem2.EARLYBIRD,
            FilterItem2.SUTRO
        )
        // in calls List.contains, which compares with equals and stops at the first match.
        return gpuFilterType in displayFilters
    }

    /**
     * Builds an asset path from the lowercased name, so FILM_CP_12 maps to ft_film_cp_12.webp in
     * the filter/thumb asset folder. NOFILTER gets ft_nofilter.webp like any other item, and this
     * method does not check whether the file exists.
     */
    fun getThumbnailUrl(gpuFilterType: FilterItem2): String {
        val assetName = gpuFilterType.name.lowercase()
        // The android_asset prefix is Android's URL form for bundled assets, so the result suits
        // loaders that accept that scheme rather than java.io.File.
        return "file:///android_asset/filter/thumb/ft_${assetName}.webp"
    }

    /**
     * Names come out in the HashMap's key iteration order, not the tab order of buildFilterItems.
     * There are eleven of them, because groupHalo has no key, and any key later added to
     * filterGroups appears here too.
     */
    fun getGroupNames(context: Context): List<String> =
        filterGroups.keys.map { getGroupName(context, it) }
}
