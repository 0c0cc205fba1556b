/*
 * Shared constants: a fixed 240x320 screen size used for banner placement in TwistMidlet, icon
 * counts and resource folder names for effect, frame and text icons, negative key codes the
 * canvases compare against, and the link the like button opens.
 */
package com.torsato.general;

 public  class GeneralInfo {
     /**
      * adPaint and adClicked place the banner with these values, not with the current canvas size.
      */
     public static int SCREEN_WIDTH = 240;
     public static int SCREEN_HEIGHT = 320;
     public static int NORMAL_ICON = 10;
     public static int FRAME_ICON = 10;
     public static int TEXT_ICON = 5;
     public static int TEXT_STYLE_OR_SIZE = 3;
     public static int TEXT_COLOR = 10;
     public static String NORMAL_IMAGE_ICON_PATH = "effecticon";
     public static String FRAME_IMAGE_ICON_PATH = "frame";
     public static String TEXT_IMAGEICON_PATH = "textdata";
     public static String TEXT_STYLE_IMAGEICON_PATH = "textdata/style";
     public static String TEXT_SIZE_IMAGEICON_PATH = "textdata/size";
     public static String TEXT_COLOR_IMAGEICON_PATH = "textdata/color";
     /**
      * The canvases compare these directly with the raw keyCode rather than mapping through
      * getGameAction.
      */
     public static final int KEY_UP = -1;
     public static final int KEY_DOWN = -2;
     public static final int KEY_LEFT = -3;
     public static final int KEY_RIGHT = -4;
     public static final int KEY_SELECT = -5;
     public static final int KEY_BACK = -6;
     public static final String mLikeURL = "https://www.facebook.com/pages/ExampleStudio/000000000000000";
}
