/*
 * Holds fixed int values as static final fields grouped into nested classes by kind, with no
 * methods. Callers read the fields directly. Each int field is a compile-time constant, so Java
 * copies its value into every class that uses it, and a changed value only reaches classes that
 * are recompiled. The Styleable class ties the groups together: its arrays repeat most Attr values
 * next to numbers found nowhere else here, and its index fields hold small positions that restart
 * at zero.
 */
package app.build;

public final class ResourceIds {
    /**
     * Seventeen values; attr3 through attr12 form an unbroken run from 2130969221 to 2130969230,
     * split across styleableAttrIds3 and styleableAttrIds4.
     */
    public static final class Attr {
        public static final int attr1 = 2130968666;
        /**
         * attr2 (2130969219) is two below attr3, outside the run that follows, and reappears in
         * styleableAttrIds4.
         */
        public static final int attr2 = 2130969219;
        public static final int attr3 = 2130969221;
        public static final int attr4 = 2130969222;
        public static final int attr5 = 2130969223;
        public static final int attr6 = 2130969224;
        public static final int attr7 = 2130969225;
        public static final int attr8 = 2130969226;
        public static final int attr9 = 2130969227;
        public static final int attr10 = 2130969228;
        public static final int attr11 = 2130969229;
        public static final int attr12 = 2130969230;
        public static final int attr13 = 2130969332;
        /**
         * attr14 is the only Attr value that none of the Styleable arrays contains.
         */
        public static final int attr14 = 2130969598;
        public static final int attr15 = 2130969666;
        public static final int attr16 = 2130969817;
        public static final int attr17 = 2130970092;
    }
    /**
     * Two pairs of consecutive values: bool1 and bool2 at 2131099683 and 2131099684, and bool3 and
     * bool4 at 2131100576 and 2131100577.
     */
    public static final class Bool {
        public static final int bool1 = 2131099683;
        public static final int bool2 = 2131099684;
        public static final int bool3 = 2131100576;
        public static final int bool4 = 2131100577;
    }
    /**
     * Two runs that each step by one: string1 to string7 start from 2131166087, and string8 to
     * string22 are fifteen values starting from 2131166828.
     */
    public static final class StringRes {
        public static final int string1 = 2131166087;
        public static final int string2 = 2131166088;
        public static final int string3 = 2131166089;
        public static final int string4 = 2131166090;
        public static final int string5 = 2131166091;
        public static final int string6 = 2131166092;
        public static final int string7 = 2131166093;
        public static final int string8 = 2131166828;
        public static final int string9 = 2131166829;
        public static final int string10 = 2131166830;
        public static final int string11 = 2131166831;
        public static final int string12 = 2131166832;
        public static final int string13 = 2131166833;
        public static final int string14 = 2131166834;
        public static final int string15 = 2131166835;
        public static final int string16 = 2131166836;
        public static final int string17 = 2131166837;
        public static final int string18 = 2131166838;
        public static final int string19 = 2131166839;
        public static final int string20 = 2131166840;
        public static final int string21 = 2131166841;
        public static final int string22 = 2131166842;
    }
    /**
     * Twelve values in one run, so drawableN equals 2131231996 plus N; for example drawable12 is
     * 2131231996 + 12 = 2131232008.
     */
    public static final class Drawable2 {
        public static final int drawable1 = 2131231997;
        public static final int drawable2 = 2131231998;
        public static final int drawable3 = 2131231999;
        public static final int drawable4 = 2131232000;
        public static final int drawable5 = 2131232001;
        public static final int drawable6 = 2131232002;
        public static final int drawable7 = 2131232003;
        public static final int drawable8 = 2131232004;
        public static final int drawable9 = 2131232005;
        public static final int drawable10 = 2131232006;
        public static final int drawable11 = 2131232007;
        public static final int drawable12 = 2131232008;
    }
    /**
     * Names do not follow numeric order: viewId1 to viewId7 step by one from 2131361847, while the
     * lowest value, 2131361821, belongs to viewId27.
     */
    public static final class ViewId {
        public static final int viewId1 = 2131361847;
        public static final int viewId2 = 2131361848;
        public static final int viewId3 = 2131361849;
        public static final int viewId4 = 2131361850;
        public static final int viewId5 = 2131361851;
        public static final int viewId6 = 2131361852;
        public static final int viewId7 = 2131361853;
        public static final int viewId8 = 2131361865;
        public static final int viewId9 = 2131361867;
        public static final int viewId10 = 2131361868;
        public static final int viewId11 = 2131361875;
        public static final int viewId12 = 2131361876;
        public static final int viewId13 = 2131361976;
        public static final int viewId14 = 2131362004;
        public static final int viewId15 = 2131362140;
        public static final int viewId16 = 2131362215;
        public static final int viewId17 = 2131362365;
        public static final int viewId18 = 2131362470;
        public static final int viewId19 = 2131362476;
        public static final int viewId20 = 2131362510;
        public static final int viewId21 = 2131362516;
        public static final int viewId22 = 2131362636;
        public static final int viewId23 = 2131362637;
        public static final int viewId24 = 2131362920;
        public static final int viewId25 = 2131362923;
        public static final int viewId26 = 2131362924;
        /**
         * From here to viewId69 the names alternate between two runs. The odd-numbered ones rise
         * by one per step, with viewId27 at 2131361821 and viewId69 at 2131361842. The
         * even-numbered ones from viewId28 rise in uneven gaps starting at 2131362925.
         */
        public static final int viewId27 = 2131361821;
        public static final int viewId28 = 2131362925;
        public static final int viewId29 = 2131361822;
        public static final int viewId30 = 2131363003;
        public static final int viewId31 = 2131361823;
        public static final int viewId32 = 2131363004;
        public static final int viewId33 = 2131361824;
        public static final int viewId34 = 2131363155;
        public static final int viewId35 = 2131361825;
        public static final int viewId36 = 2131363156;
        public static final int viewId37 = 2131361826;
        public static final int viewId38 = 2131363157;
        public static final int viewId39 = 2131361827;
        public static final int viewId40 = 2131363158;
        public static final int viewId41 = 2131361828;
        public static final int viewId42 = 2131363159;
        public static final int viewId43 = 2131361829;
        public static final int viewId44 = 2131363160;
        public static final int viewId45 = 2131361830;
        public static final int viewId46 = 2131363161;
        public static final int viewId47 = 2131361831;
        public static final int viewId48 = 2131363162;
        public static final int viewId49 = 2131361832;
        public static final int viewId50 = 2131363163;
        public static final int viewId51 = 2131361833;
        public static final int viewId52 = 2131363164;
        public static final int viewId53 = 2131361834;
        public static final int viewId54 = 2131363165;
        public static final int viewId55 = 2131361835;
        public static final int viewId56 = 2131363166;
        public static final int viewId57 = 2131361836;
        public static final int viewId58 = 2131363167;
        public static final int viewId59 = 2131361837;
        public static final int viewId60 = 2131363170;
        public static final int viewId61 = 2131361838;
        public static final int viewId62 = 2131363171;
        public static final int viewId63 = 2131361839;
        public static final int viewId64 = 2131363209;
        public static final int viewId65 = 2131361840;
        public static final int viewId66 = 2131363211;
        public static final int viewId67 = 2131361841;
        public static final int viewId68 = 2131363436;
        public static final int viewId69 = 2131361842;
        /**
         * viewId70 to viewId73 carry the odd run on to 2131361846, one below viewId1, so every
         * value from 2131361821 through 2131361853 belongs to exactly one name in this class.
         */
        public static final int viewId70 = 2131361843;
        public static final int viewId71 = 2131361844;
        public static final int viewId72 = 2131361845;
        public static final int viewId73 = 2131361846;
    }
    public static final class Layout2 {
        public static final int layout1 = 2131427400;
    }
    /**
     * Seven values: raw1 at 2131558508 stands alone, and raw2 with raw3, raw4 with raw5, and raw6
     * with raw7 each form a pair one apart.
     */
    public static final class Raw {
        public static final int raw1 = 2131558508;
        public static final int raw2 = 2131558796;
        public static final int raw3 = 2131558797;
        public static final int raw4 = 2131558804;
        public static final int raw5 = 2131558805;
        public static final int raw6 = 2131558809;
        public static final int raw7 = 2131558810;
    }
    public static final class Color2 {
        public static final int color1 = 2131951721;
        public static final int color2 = 2131952435;
    }
    /**
     * Seven values; style1 and style2 are consecutive, as are style6 and style7 at 2132018080 and
     * 2132018081.
     */
    public static final class Style {
        public static final int style1 = 2132017709;
        public static final int style2 = 2132017710;
        public static final int style3 = 2132017712;
        public static final int style4 = 2132017715;
        public static final int style5 = 2132017717;
        public static final int style6 = 2132018080;
        public static final int style7 = 2132018081;
    }
    /**
     * Holds two kinds of field: positions from 0 to 11, and int arrays. Every position is below
     * 12, the length of the longest array, styleableAttrIds5. Every array lists its values in
     * ascending order, with any values below the Attr range first.
     */
    public static final class Styleable {
        /**
         * styleableIndex1 and styleableIndex2 hold 8 and 9, the same values as styleableIndex11
         * and styleableIndex12; only the field names tell such entries apart.
         */
        public static final int styleableIndex1 = 8;
        public static final int styleableIndex2 = 9;
        /**
         * Runs restart at zero from here: styleableIndex3 to styleableIndex14 hold 0 to 11, 15 to
         * 16 and 17 to 18 hold 0 and 1, 19 to 23 hold 0 to 4, 24 to 30 hold 0 to 6, and 31 to 38
         * hold 0 to 7.
         */
        public static final int styleableIndex3 = 0;
        public static final int styleableIndex4 = 1;
        public static final int styleableIndex5 = 2;
        public static final int styleableIndex6 = 3;
        public static final int styleableIndex7 = 4;
        public static final int styleableIndex8 = 5;
        public static final int styleableIndex9 = 6;
        public static final int styleableIndex10 = 7;
        public static final int styleableIndex11 = 8;
        public static final int styleableIndex12 = 9;
        public static final int styleableIndex13 = 10;
        public static final int styleableIndex14 = 11;
        public static final int styleableIndex15 = 0;
        public static final int styleableIndex16 = 1;
        public static final int styleableIndex17 = 0;
        public static final int styleableIndex18 = 1;
        public static final int styleableIndex19 = 0;
        public static final int styleableIndex20 = 1;
        public static final int styleableIndex21 = 2;
        public static final int styleableIndex22 = 3;
        public static final int styleableIndex23 = 4;
        public static final int styleableIndex24 = 0;
        public static final int styleableIndex25 = 1;
        public static final int styleableIndex26 = 2;
        public static final int styleableIndex27 = 3;
        public static final int styleableIndex28 = 4;
        public static final int styleableIndex29 = 5;
        public static final int styleableIndex30 = 6;
        public static final int styleableIndex31 = 0;
        public static final int styleableIndex32 = 1;
        public static final int styleableIndex33 = 2;
        public static final int styleableIndex34 = 3;
        public static final int styleableIndex35 = 4;
        public static final int styleableIndex36 = 5;
        public static final int styleableIndex37 = 6;
        public static final int styleableIndex38 = 7;
        /**
         * Holds attr15 and attr16. The final modifier fixes only the array reference, so every
         * reader shares one set of elements, and inserting an element moves every later one up a
         * position.
         */
        public static final int[] styleableAttrIds1 = {
            2130969666, 2130969817
        };
        /**
         * Three values outside Attr, the first shared with styleableAttrIds6, then attr1 and
         * attr13.
         */
        public static final int[] styleableAttrIds2 = {
            16843173, 16843551, 16844359, 2130968666, 2130969332
        };
        /**
         * Exactly attr3 through attr9 in that order, so position k holds the value of attr(k+3).
         */
        public static final int[] styleableAttrIds3 = {
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227
        };
        /**
         * Five values outside Attr, then attr2, attr10, attr11, attr12 and attr17; with ten
         * entries, its positions run from 0 to 9.
         */
        public static final int[] styleableAttrIds4 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969219, 2130969228, 2130969229, 2130969230, 2130970092
        };
        /**
         * Twelve values, none matching an Attr constant; its positions 0 to 11 span the same range
         * as the values of styleableIndex3 to styleableIndex14.
         */
        public static final int[] styleableAttrIds5 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        /**
         * Two values outside Attr; 16843173 also opens styleableAttrIds2.
         */
        public static final int[] styleableAttrIds6 = {
            16843173, 16844052
        };
    }
}
