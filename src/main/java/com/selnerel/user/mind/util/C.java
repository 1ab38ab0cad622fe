/*
 * Holds the program's shared constants, with no code that runs and no mutable state: integer codes
 * for modes, shapes, play settings and node kinds; string keys in lowercase snake case; and
 * numeric bounds, some derived from others when the class initializes. Most string keys equal
 * their constant's name lowercased with the STR_ prefix dropped, so STR_AR____VE_SIZE holds
 * "ar____ve_size". Several codes in different groups share a value, such as SHAPE_PAGE and
 * SHAPE_VERTICAL_LIST both being 1. Callers therefore have to know which group a number comes from
 * before they compare it.
 */
package com.selnerel.user.mind.util;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is reached statically.
 */
public final class C {

	/**
	 * Private so that no instance can be created from outside; nothing inside the class calls it
	 * either.
	 */
	private C() {
	}

	// ////////////////////////////////////////////
	// Logical True/False/No
	// ////////////////////////////////////////////
	public static final int FALSE = 0;
	/**
	 * Truth values are stored as int rather than boolean, with 0 for false and 1 for true, so they
	 * can sit in the same integer fields as the other codes.
	 */
	public static final int TRUE = 1;

	/**
	 * ON and OFF are aliases, so ON == TRUE and OFF == FALSE; a flag written with one pair
	 * compares equal to the other.
	 */
	public static final int ON = TRUE;
	public static final int OFF = FALSE;

	/**
	 * The OS_ codes run from 1 to 5 and none of them is 0, so 0 can never collide with one of
	 * these five.
	 */
	public static final int OS_TOP = 1; // Top OutSide
	public static final int OS_BOTTOM = 2;
	public static final int OS_LEFT = 3;
	public static final int OS_RIGHT = 4; // Right OutSide
	/**
	 * DRAGGING takes the next free number after the four side codes.
	 */
	public static final int OS_DRAGGING = 5;

	// ////////////////////////////////////////////
	// Database
	// ////////////////////////////////////////////
	public static final String STR_CONTINUOUS = "continuous";
	/**
	 * Paired with STR_CONTINUOUS as the two string values of this group.
	 */
	public static final String STR_JUMP = "jump";

	// ////////////////////////////////////////////
	// Color
	// ////////////////////////////////////////////
	public static final int METHOD_RANDOM_FIX = 2;

	/**
	 * The METHOD_ codes are declared out of numeric order but take the distinct values 0 to 3,
	 * with RANDOM_FIX being 2.
	 */
	public static final int METHOD_NONE = 0;
	public static final int METHOD_FIX = 1;

	/**
	 * RANDOM_DYNAMIC is 3, the highest METHOD_ code.
	 */
	public static final int METHOD_RANDOM_DYNAMIC = 3;

	// ////////////////////////////////////////////
	// System
	// ////////////////////////////////////////////
	public static final int RUNNING_MODE_5000 = 5000;
	/**
	 * Each running-mode constant holds the number in its own name.
	 */
	public static final int RUNNING_MODE_10000 = 10000;

	/**
	 * A fixed "\n" rather than System.lineSeparator(), so text joined with it looks the same on
	 * every platform.
	 */
	public static final String LINE_SEPARATOR = "\n";

	// ////////////////////////////////////////////
	// Square
	// ////////////////////////////////////////////
	public static final int STAGE_WIDTH_NUM_MIN = 1;
	/**
	 * With STAGE_WIDTH_NUM_MIN this gives the bounds 1 and 3 for the stage width count.
	 */
	public static final int STAGE_WIDTH_NUM_MAX = 3;

	// ////////////////////////////////////////////
	// Shape Number
	// ////////////////////////////////////////////
	public static final int SHAPE_NONE = 0;

	/**
	 * The LINE shapes use the 1000 series; CENTER is 1003 even though it is declared before LEFT
	 * (1001) and RIGHT (1002).
	 */
	public static final int SHAPE_LINE = 1000;
	public static final int SHAPE_LINE_CENTER = 1003;
	public static final int SHAPE_LINE_LEFT = 1001;
	public static final int SHAPE_LINE_RIGHT = 1002;

	/**
	 * The digit shapes are 2000 plus the digit, so SHAPE_0 + n yields SHAPE_n for n from 0 to 9;
	 * for example, 2000 + 7 = 2007 = SHAPE_7.
	 */
	public static final int SHAPE_0 = 2000;
	public static final int SHAPE_1 = 2001;
	public static final int SHAPE_2 = 2002;
	public static final int SHAPE_3 = 2003;
	public static final int SHAPE_4 = 2004;
	public static final int SHAPE_5 = 2005;
	public static final int SHAPE_6 = 2006;
	public static final int SHAPE_7 = 2007;
	public static final int SHAPE_8 = 2008;
	public static final int SHAPE_9 = 2009;

	/**
	 * VERTICAL_LIST and PAGE are both 1, so they can't both be case labels in one switch, and an
	 * equality test can't tell them apart.
	 */
	public static final int SHAPE_VERTICAL_LIST = 1;
	public static final int SHAPE_PAGE = 1;

	/**
	 * STAGE is 2, the same value as SHAPE_SQUARE_1.
	 */
	public static final int SHAPE_STAGE = 2;

	public static final int SHAPE_SQUARE_1 = 2;
	/**
	 * SQUARE_2 is 3; none of these small shape codes overlaps the 1000 or 2000 series.
	 */
	public static final int SHAPE_SQUARE_2 = 3;

	// ////////////////////////////////////////////
	// Text
	// ////////////////////////////////////////////

	public static final int TEXT_SIZE_NONE = 0;
	public static final int TEXT_SIZE_FIXED = 1;
	/**
	 * The text-size modes are 0 for none, 1 for fixed and 2 for variable.
	 */
	public static final int TEXT_SIZE_VARIABLE = 2;

	/**
	 * normal, big
	 */
	public static final String STR_AR____VE_SIZE = "ar____ve_size";
	/**
	 * The keys in this block come in groups of three that share one suffix and differ only in the
	 * ar, ms and as prefixes, so a lookup can select a group by prefix.
	 */
	public static final String STR_MS____VE_SIZE = "ms____ve_size";
	public static final String STR_AS____VE_SIZE = "as____ve_size";

	public static final String STR_AR____VE_MOVE = "ar____ve_move";
	public static final String STR_MS____VE_MOVE = "ms____ve_move";
	public static final String STR_AS____VE_MOVE = "as____ve_move";

	public static final String STR_AR____VE_ROTATION = "ar____ve_rotation";
	public static final String STR_MS____VE_ROTATION = "ms____ve_rotation";
	public static final String STR_AS____VE_ROTATION = "as____ve_rotation";

	public static final String STR_AR____VE_POSITION = "ar____ve_position";
	public static final String STR_MS____VE_POSITION = "ms____ve_position";
	public static final String STR_AS____VE_POSITION = "as____ve_position";

	public static final String STR_AR____VE_BACKGROUND_COLOR = "ar____ve_background_color";
	public static final String STR_MS____VE_BACKGROUND_COLOR = "ms____ve_background_color";
	public static final String STR_AS____VE_BACKGROUND_COLOR = "as____ve_background_color";

	public static final String STR_AR____VE_FOREGROUND_COLOR = "ar____ve_foreground_color";
	public static final String STR_MS____VE_FOREGROUND_COLOR = "ms____ve_foreground_color";
	public static final String STR_AS____VE_FOREGROUND_COLOR = "as____ve_foreground_color";

	public static final String STR_AR____AE_TTS = "ar____ae_tts";
	public static final String STR_MS____AE_TTS = "ms____ae_tts";
	public static final String STR_AS____AE_TTS = "as____ae_tts";

	public static final String STR_AR__TEXT_SIZE = "ar__text_size";
	public static final String STR_MS__TEXT_SIZE = "ms__text_size";
	public static final String STR_AS__TEXT_SIZE = "as__text_size";

	public static final String STR_AR__SHAPE = "ar__shape";
	public static final String STR_MS__SHAPE = "ms__shape";
	public static final String STR_AS__SHAPE = "as__shape";

	public static final String STR_AR__SENSE__TIME = "ar__sense__time";
	public static final String STR_MS__SENSE__TIME = "ms__sense__time";
	public static final String STR_AS__SENSE__TIME = "as__sense__time";

	/**
	 * Only the ms and as prefixes get a TTS_DONE key here; the ar prefix has no such key in this
	 * group.
	 */
	public static final String STR_MS__SENSE__TIME_TTS_DONE = "ms__sense__time_tts_done";
	public static final String STR_AS__SENSE__TIME_TTS_DONE = "as__sense__time_tts_done";

	public static final String STR_AR__CYCLE_FREQUENCY = "ar__cycle_frequency";
	public static final String STR_MS__CYCLE_FREQUENCY = "ms__cycle_frequency";
	public static final String STR_AS__CYCLE_FREQUENCY = "as__cycle_frequency";

	/**
	 * Unlike the VE keys above, these use a double underscore between the prefix and the suffix;
	 * the exact text of a key must match wherever it is stored.
	 */
	public static final String STR_AR__VE_FREQUENCY = "ar__ve_frequency";
	public static final String STR_MS__VE_FREQUENCY = "ms__ve_frequency";
	public static final String STR_AS__VE_FREQUENCY = "as__ve_frequency";

	public static final String STR_AR__RECALL_TIME = "ar__recall_time";
	/**
	 * RECALL_TIME_MIN_SEC and RECALL_TIME_MAX_SEC are in seconds; the _MS constants below convert
	 * them to milliseconds.
	 */
	public static final int RECALL_TIME_MIN_SEC = 3;
	public static final int RECALL_TIME_MAX_SEC = 60;
	/**
	 * 60 * 1000 = 60000 ms.
	 */
	public static final int RECALL_TIME_MAX_MS = RECALL_TIME_MAX_SEC * 1000;
	/**
	 * Twice the recall maximum: 60 * 2 * 1000 = 120000 ms.
	 */
	public static final int RECALL_TIME_MAX_MUST_ESCAPE_MS = RECALL_TIME_MAX_SEC * 2 * 1000;

	/**
	 * A single key with the ar prefix, with no ms or as counterpart in this file.
	 */
	public static final String STR_AR__RECALL_TIME_TTS_DONE = "ar__recall_time_tts_done";

	public static final String STR_AS_TIME_MARGIN_BETWEEN_PAGE = "as_time_margin_between_page";
	public static final int TIME_MARGIN_BETWEEN_PAGE_MIN_SEC = 1;
	public static final int TIME_MARGIN_BETWEEN_PAGE_MAX_SEC = 6;
	/**
	 * 6 * 1000 = 6000 ms, the upper bound of the page margin time in milliseconds.
	 */
	public static final int TIME_MARGIN_BETWEEN_PAGE_MAX_MS = TIME_MARGIN_BETWEEN_PAGE_MAX_SEC * 1000;

	public static final String STR_LINK_ADDRESS = "link_address";
	/**
	 * A plain count of 10 that stands alongside the STR_LINK_ADDRESS key.
	 */
	public static final int NUM_LINK_ADDRESS_LENGTH = 10;
	public static final float READ_RATIO_RANGE = 1.0f;
	/**
	 * Evaluated as Math.round(1.0f * 100) + 1 = 101. The + 1 counts both ends of the steps 0
	 * through 100, so with steps of 0.01 there are 101 positions across a range of 1.0.
	 */
	public static final int READ_RATIO_CONTROL_NUMBER = Math.round(READ_RATIO_RANGE * 100) + 1;

	/**
	 * ALL and MAX are both 1.0f, the same value as READ_RATIO_RANGE, and MIN is 0.0f.
	 */
	public static final float READ_RATIO_ALL = 1.0f;
	public static final float READ_RATIO_MIN = 0.0f;
	public static final float READ_RATIO_MAX = 1.0f;

	public static final float SPEECH_RATE_NORMAL = 1.0f;
	public static final float SPEECH_RATE_MAX = 3.0f;
	public static final float SPEECH_RATE_MIN = 0.5f;
	/**
	 * 3.0f - 0.5f = 2.5f exactly, because all three values are exact in binary floating point.
	 */
	public static final float SPEECH_RATE_RANGE = SPEECH_RATE_MAX - SPEECH_RATE_MIN;
	/**
	 * (int)(2.5f * 10) = 25. The cast truncates, but 25.0f is exact, so nothing is lost; changing
	 * MIN or MAX to a value that isn't exact in binary could make the cast round down by one.
	 */
	public static final int SPEECH_RATE_CONTROL_NUMBER = (int) (SPEECH_RATE_RANGE * 10);

	public static final float SPEECH_PITCH_NORMAL = 1.0f;
	public static final float SPEECH_PITCH_MAX = 2.0f;
	public static final float SPEECH_PITCH_MIN = 0.5f;
	/**
	 * 2.0f - 0.5f = 1.5f exactly.
	 */
	public static final float SPEECH_PITCH_RANGE = SPEECH_PITCH_MAX - SPEECH_PITCH_MIN;
	/**
	 * (int)(1.5f * 10) = 15 steps of a tenth, computed the same way as SPEECH_RATE_CONTROL_NUMBER.
	 */
	public static final int SPEECH_PITCH_CONTROL_NUMBER = (int) (SPEECH_PITCH_RANGE * 10);

	/**
	 * The TAG_ codes run from 1 to 4 with no 0 value.
	 */
	public static final int TAG_LINE = 1;
	public static final int TAG_PAGE = 2;
	public static final int TAG_BOOK = 3;
	public static final int TAG_TERMINAL_NODE = 4;

	/**
	 * The contents types run from 0 (none) to 3.
	 */
	public static final int TYPE_CONTENTS_NONE = 0;
	public static final int TYPE_CONTENTS_BOOK = 1;
	public static final int TYPE_CONTENTS_DICTIONARY = 2;
	public static final int TYPE_CONTENTS_SCRIPT = 3;

	/**
	 * The keys in this block have no ar, ms or as prefix.
	 */
	public static final String STR_VE_TEXT_ALIGNMENT = "ve_text_alignment";
	public static final String STR_SHOW_SENSE_CUE = "show_sense_cue";
	public static final String STR_SHOW_RECALL_CUE = "show_recall_cue";
	public static final String STR_CYCLE_FREQUENCY = "cycle_frequency";
	public static final String STR_CONTENTS_ITEM_RANGE = "item_range";
	public static final String STR_CONTENTS_TYPE = "contents_type";

	/**
	 * The play-range codes are 0, 1 and 2.
	 */
	public static final int PLAY_RANGE_NONE = 0;
	public static final int PLAY_RANGE_PAGE = 1;
	public static final int PLAY_RANGE_BOOK = 2;

	/**
	 * Each margin code pairs by name with a ratio below: ZERO 0 with 0.0f, SMALL 1 with 4.0f, BIG
	 * 2 with 9.0f.
	 */
	public static final int PAGE_MARGIN_ZERO = 0;
	public static final int PAGE_MARGIN_SMALL = 1;
	public static final int PAGE_MARGIN_BIG = 2;

	public static final float PAGE_MARGIN_ZERO_RATIO = 0.0f;
	public static final float PAGE_MARGIN_SMALL_RATIO = 4.0f;
	/**
	 * The ratio is not the code itself, so a margin code has to be mapped to its ratio before it
	 * is used as a size.
	 */
	public static final float PAGE_MARGIN_BIG_RATIO = 9.0f;

	// ////////////////////////////////////////////
	// Learning
	// ////////////////////////////////////////////

	public static final int MAX_DEPTH_OF_TREE = 12;
	/**
	 * MOVING_DURATION is 400 and BIG_DURATION is 1000, in whatever time unit the caller uses.
	 */
	public static final int MOVING_DURATION = 400;
	public static final int BIG_DURATION = 1000;
	public static final int HEIGHT_PROGRESS_UI_MOVING = 1;

	/**
	 * Both height ratios are 0.5f.
	 */
	public static final float HEIGHT_RATIO_CURRENT_POSITION_PERCENT = 0.5f;
	public static final float HEIGHT_RATIO_PAGER_TABSTRIP_PERCENT = 0.5f;

	public static final int NODE_PADDING_SIZE = 3;

	public static final float NUM_DEVIDE_SMALL_LENGTH_MIN = 2.0f;
	public static final float NUM_DEVIDE_SMALL_LENGTH_MAX = 49.0f;
	public static final float NUM_DEVIDE_SMALL_LENGTH_DEFAULT = 49.0f;
	/**
	 * 49.0f - 2.0f = 47.0f; the DEFAULT value equals the MAX value.
	 */
	public static final float NUM_DEVIDE_SMALL_LENGTH_RANGE = NUM_DEVIDE_SMALL_LENGTH_MAX - NUM_DEVIDE_SMALL_LENGTH_MIN;

	// the time before roaming
	public static final int SENSE_TIME_MIN_SEC = 0;
	/**
	 * The sense-time bounds are 0 and 12 seconds.
	 */
	public static final int SENSE_TIME_MAX_SEC = 12;
	/**
	 * 12 * 1000 = 12000 ms.
	 */
	public static final int SENSE_TIME_MAX_MS = SENSE_TIME_MAX_SEC * 1000;
	/**
	 * Five times the sense maximum: 12 * 5 * 1000 = 60000 ms, against twice for the recall
	 * counterpart.
	 */
	public static final int SENSE_TIME_MAX_MUST_ESCAPE_MS = SENSE_TIME_MAX_SEC * 5 * 1000;
	/**
	 * SENSE_TIME_RANGE divided by SENSE_TIME_RANGE_DEVIDE_NUMBER is 120 / 10 = 12, which equals
	 * SENSE_TIME_MAX_SEC.
	 */
	public static final int SENSE_TIME_RANGE = 120;
	public static final int SENSE_TIME_RANGE_DEVIDE_NUMBER = 10;

	// time before roaming after recall cue
	public static final int SENSE_TIME_AFTER_RECALL_MIN_SEC = 3;
	/**
	 * A minimum of 3 seconds, unlike SENSE_TIME_MIN_SEC, which allows 0.
	 */
	public static final int SENSE_TIME_AFTER_RECALL_MAX_SEC = 12;
	/**
	 * 12 * 1000 = 12000 ms, the same value as SENSE_TIME_MAX_MS.
	 */
	public static final int SENSE_TIME_AFTER_RECALL_MAX_MS = SENSE_TIME_AFTER_RECALL_MAX_SEC * 1000;

	// Colour definition for Item
	/**
	 * active items foreground_color
	 **/
	public static final String STR_VE_ACTIVE_FOREGROUND_COLOR = "ve_active_foreground_color";
	/**
	 * text outline for active items outline_color
	 **/
	public static final String STR_VE_ACTIVE_OUTLINE_COLOR = "ve_active_outline_color";
	/**
	 * text outline for active items outline_size
	 **/
	public static final String STR_VE_ACTIVE_OUTLINE_SIZE = "ve_active_outline_size";

	/**
	 * inactive items foreground_color
	 **/
	public static final String STR_VE_NORMAL_FOREGROUND_COLOR = "ve_normal_foreground_color";
	/**
	 * text outline for inactive items outline_color
	 **/
	public static final String STR_VE_NORMAL_OUTLINE_COLOR = "ve_normal_outline_color";
	/**
	 * text outline for inactive items outline_size
	 **/
	public static final String STR_VE_NORMAL_OUTLINE_SIZE = "ve_normal_outline_size";

	/**
	 * ve background_color
	 **/
	public static final String STR_VE_BACKGROUND_COLOR = "ve_background_color";
	/**
	 * ve background_color method
	 **/
	public static final String STR_VE_BACKGROUND_COLOR_METHOD = "ve_background_color_method";
	/**
	 * ve active_color method
	 **/
	public static final String STR_VE_ACTIVE_COLOR_METHOD = "ve_active_color_method";
	/**
	 * ve active_color number and speed for random dynamic
	 **/
	public static final String STR_VE_ACTIVE_COLOR_RANDOM_DYNAMIC_NUMBER = "ve_active_color_random_dynamic_color_number";
	/**
	 * Paired with the number key just above, for the random dynamic color method.
	 */
	public static final String STR_VE_ACTIVE_COLOR_RANDOM_DYNAMIC_SPEED_RATIO = "ve_active_color_random_dynamic_speed_ratio";
	/**
	 * Bounds for the random dynamic color count: 1 and 12.
	 */
	public static final int ACTIVE_COLOR_NUMBER_MIN = 1;
	public static final int ACTIVE_COLOR_NUMBER_MAX = 12; 
	/**
	 * Bounds for the speed ratio: 0 and 100.
	 */
	public static final int ACTIVE_COLOR_SPEED_RATIO_MIN = 0;
	public static final int ACTIVE_COLOR_SPEED_RATIO_MAX = 100;
	/**
	 * ve normal_color method
	 **/
	public static final String STR_VE_NORMAL_COLOR_METHOD = "ve_normal_color_method";

	/**
	 * ve active_outline_size method
	 **/
	public static final String STR_VE_ACTIVE_OUTLINE_SIZE_METHOD = "ve_active_outline_size_method";

	/**
	 * ve normal_outline_size method
	 **/
	public static final String STR_VE_NORMAL_OUTLINE_SIZE_METHOD = "ve_normal_outline_size_method";
	/**
	 * ve active_outline_color method
	 **/
	public static final String STR_VE_ACTIVE_OUTLINE_COLOR_METHOD = "ve_active_outline_color_method";

	/**
	 * ve normal_outline_color method
	 **/
	public static final String STR_VE_NORMAL_OUTLINE_COLOR_METHOD = "ve_normal_outline_color_method";

	/**
	 * The active and base outline width ratios share the bounds 0 and 100.
	 */
	public static final int OUTLINE_ACTIVE_WIDTH_RATIO_MIN = 0;
	public static final int OUTLINE_ACTIVE_WIDTH_RATIO_MAX = 100;

	public static final int OUTLINE_BASE_WIDTH_RATIO_MIN = 0;
	public static final int OUTLINE_BASE_WIDTH_RATIO_MAX = 100;

	/**
	 * width_num: 1, 2, etc column number
	 */

	public static final String STR_VE_WIDTH_NUM = "ve_width_num";

	/**
	 * Each contents node key is distinct text, so a stored value written under one key can't be
	 * read back under another.
	 */
	public static final String STR_CONTENTS_AUTO_SENSE_TTS_NODE = "contents_auto_sense_tts_node";
	public static final String STR_CONTENTS_MANUAL_SENSE_TTS_NODE = "contents_manual_sense_tts_node";
	public static final String STR_CONTENTS_AUTO_RECALL_TARGET_NODE = "contents_auto_recall_target_node";
	public static final String STR_CONTENTS_RECALL_TARGET_NODE = "contents_recall_target_node";
	public static final String STR_CONTENTS_AUTO_RECALL_SENSE_TARGET_NODE = "contents_auto_recall_sense_target_node";
	public static final String STR_CONTENTS_AUTO_RECALL_CUE_NODE = "contents_auto_recall_cue_node";
	public static final String STR_CONTENTS_AUTO_RECALL_CUE_TTS_NODE = "contents_auto_recall_cue_tts_node";
	public static final String STR_CONTENTS_AUTO_RECALL_SENSE_CUE_NODE = "contents_auto_recall_sense_cue_node";
	public static final String STR_CONTENTS_AUTO_RECALL_SENSE_CUE_TTS_NODE = "contents_auto_recall_sense_cue_tts_node";
	public static final String STR_CONTENTS_SENSE_CUE_NODE = "contents_sense_cue_node";
	public static final String STR_CONTENTS_RECALL_CUE_NODE = "contents_recall_cue_node";
	public static final String STR_CONTENTS_RECALL_CUE_TTS_NODE = "contents_recall_cue_tts_node";
	public static final String STR_CONTENTS_AUTO_SENSE_TARGET_NODE = "contents_auto_sense_target_node";
	public static final String STR_CONTENTS_MANUAL_SENSE_TARGET_NODE = "contents_manual_sense_target_node";
	public static final String STR_CONTENTS_SENSE_TARGET_NODE = "contents_sense_target_node";
	public static final String STR_CONTENTS_SENSE_TTS_NODE = "contents_sense_tts_node";

	/**
	 * PLAY_STATE_NONE is 0, and STOP, PAUSE and PLAY follow as 1 to 3.
	 */
	public static final int PLAY_STATE_NONE = 0;
	public static final int PLAY_STATE_STOP = 1;
	public static final int PLAY_STATE_PAUSE = 2;
	public static final int PLAY_STATE_PLAY = 3;

	/**
	 * The play orders run from 0 to 4, with MIXED the highest.
	 */
	public static final int PLAY_ORDER_NONE = 0;
	public static final int PLAY_ORDER_FORWARD = 1;
	public static final int PLAY_ORDER_BACKWARD = 2;
	public static final int PLAY_ORDER_RANDOM = 3;
	public static final int PLAY_ORDER_MIXED = 4;

	/**
	 * The MANUAL methods are 1 and 2 and the AUTO methods are 3 and 4.
	 */
	public static final int PLAY_METHOD_NONE = 0;
	public static final int PLAY_METHOD_MANUAL_SENSE = 1;
	public static final int PLAY_METHOD_MANUAL_RECALL = 2;
	public static final int PLAY_METHOD_AUTO_SENSE = 3;
	public static final int PLAY_METHOD_AUTO_RECALL = 4;

	/**
	 * The DB_MOVE codes run from 0 to 7 without gaps.
	 */
	public static final int DB_MOVE_NONE = 0;
	public static final int DB_MOVE_UP = 1;
	public static final int DB_MOVE_DOWN = 2;
	public static final int DB_MOVE_LEFT = 3;
	public static final int DB_MOVE_RIGHT = 4;
	public static final int DB_MOVE_FORWARD = 5;
	public static final int DB_MOVE_BACKWARD = 6;
	public static final int DB_MOVE_RANDOM = 7;

	/**
	 * The content node types run from 0 to 14 without gaps.
	 */
	public static final int TYPE_NODE_NONE = 0;
	public static final int TYPE_NODE_SILENCE = 1;
	public static final int TYPE_NODE_TEXT = 2;
	public static final int TYPE_NODE_BLOCKQUOTE = 3;
	public static final int TYPE_NODE_IMAGE = 4;
	public static final int TYPE_NODE_AUDIO = 5;
	public static final int TYPE_NODE_VIDEO = 6;
	public static final int TYPE_NODE_WEB_ADDRESS = 7;
	public static final int TYPE_NODE_EMBEDED_WEB_RUNNER = 8;
	public static final int TYPE_NODE_MATH_EXPRESSION = 9;
	public static final int TYPE_NODE_CHART_2D = 10;
	public static final int TYPE_NODE_CHART_3D = 11;
	public static final int TYPE_NODE_ANIMATION = 12;
	public static final int TYPE_NODE_OPENGL_RUNNER = 13;
	public static final int TYPE_NODE_SOURCE_CODE_RUNNER = 14;

	/**
	 * The locale node types start at 101, so they never overlap the 0 to 14 content types above.
	 */
	public static final int TYPE_NODE_LOCALE_LANGUAGE = 101;
	public static final int TYPE_NODE_LOCALE_COUNTRY = 102;
	public static final int TYPE_NODE_LOCALE_VARIANT = 103;
	public static final int TYPE_NODE_LOCALE_DISPLAY_LANGUAGE = 104;
	public static final int TYPE_NODE_LOCALE_DISPLAY_COUNTRY = 105;
	public static final int TYPE_NODE_LOCALE_DISPLAY_NAME = 106;
	
	/**
	 * TEXT_MODE_NONE is 0, the same value as the other NONE codes in this file.
	 */
	public static final int TEXT_MODE_NONE = 0;
	
	public static final int TEXT_MODE_NORMAL = 1;
	public static final int TEXT_MODE_ACTIVE = 2;

	/**
	 * The alignments are 0 for none, then 1 for left, 2 for center and 3 for right.
	 */
	public static final int TEXT_ALIGNMENT_NONE = 0;
	public static final int TEXT_ALIGNMENT_LEFT = 1;
	public static final int TEXT_ALIGNMENT_CENTER = 2;
	public static final int TEXT_ALIGNMENT_RIGHT = 3;

	/**
	 * The CONTENTS_ITEM codes 1, 2 and 3 reappear below as the CURRENT, PREVIOUS and NEXT values
	 * of the recall cue groups.
	 */
	public static final int CONTENTS_ITEM_NONE = 0;
	public static final int CONTENTS_ITEM_CURRENT = 1;
	public static final int CONTENTS_ITEM_PREVIOUS = 2;
	public static final int CONTENTS_ITEM_NEXT = 3;

	public static final int CONTENTS_ITEM_RANGE_TITLE_TERMINAL_ITEM = 0;
	public static final int CONTENTS_ITEM_RANGE_TERMINAL_ITEM = 1;

	/**
	 * TARGET_ALL, TTS_SOUND and TTS_ALL are all 0, so a stored 0 can't tell these choices apart by
	 * value alone.
	 */
	public static final int CONTENTS_RECALL_TARGET_ALL = 0;
	public static final int CONTENTS_RECALL_CUE_TTS_SOUND = 0;
	public static final int CONTENTS_RECALL_CUE_TTS_ALL = 0;
	/**
	 * CURRENT, PREVIOUS and NEXT are 1, 2 and 3, the same values as CONTENTS_ITEM_CURRENT,
	 * _PREVIOUS and _NEXT.
	 */
	public static final int CONTENTS_RECALL_CUE_TTS_ITEM_CURRENT = 1;
	public static final int CONTENTS_RECALL_CUE_TTS_ITEM_PREVIOUS = 2;
	public static final int CONTENTS_RECALL_CUE_TTS_ITEM_NEXT = 3;

	/**
	 * The recall cue values mirror the TTS ones: 0 for all, then 1 to 3 for the items.
	 */
	public static final int CONTENTS_RECALL_CUE_ALL = 0;
	public static final int CONTENTS_RECALL_CUE_ITEM_CURRENT = 1;
	public static final int CONTENTS_RECALL_CUE_ITEM_PREVIOUS = 2;
	public static final int CONTENTS_RECALL_CUE_ITEM_NEXT = 3;

	public static final String STR_CONTENTS_RECALL_CUE_TTS_ITEM = "contents_recall_cue_tts_item";
	public static final String STR_CONTENTS_RECALL_CUE_ITEM = "contents_recall_cue_item";

	/**
	 * Both sense ALL values are 0.
	 */
	public static final int CONTENTS_SENSE_TARGET_ALL = 0;
	public static final int CONTENTS_SENSE_TTS_TARGET_ALL = 0;

	public static final String STR_VE_ITEM_SHAPE = "ve_item_shape";
	public static final String STR_SOUND_FREQUENCY = "sound_frequency";
	public static final String STR_FREQUENCY = "frequency";
	public static final String STR_TTS_VOICE = "tts_voice";
	public static final String STR_TTS_PITCH = "tts_pitch";
	public static final String STR_TTS_SPEECH_RATE = "tts_speech_rate";
	public static final String STR_SOUND_VOLUME = "sound_volume";

	public static final String STR_RECALL_ENABLE = "recall_enable";
	public static final String STR_PAGE_NUMBER = "page_number";
	public static final String STR_PAGE_MARGIN = "page_margin";
	public static final String STR_PLAY_METHOD = "play_method";
	public static final String STR_PLAY_ORDER = "play_order";
	public static final String STR_LETTER_EN = "letter_en";
	public static final String STR_LETTER_BENGALI = "letter_bengali";

	/**
	 * Unlike the other keys, the language keys are upper case.
	 */
	public static final String STR_LANGUAGE_ANY = "LANGUAGE_ANY";
	public static final String STR_LANGUAGE_DEFAULT = "LANGUAGE_DEFAULT";
	public static final String STR_LANGUAGE_NONE = "LANGUAGE_NONE";
	public static final String STR_LANGUAGE_ALL = "LANGUAGE_ALL";

	/**
	 * Each FIELD key holds the same text as its plain LETTER counterpart, except MOONZA:
	 * "letter_hanzi" here against "letter_moonza" on the STR_LETTER_MOONZA line.
	 */
	public static final String STR_FIELD_LETTER_EN = "letter_en";
	public static final String STR_FIELD_LETTER_BENGALI = "letter_bengali";
	public static final String STR_FIELD_LETTER_FRENCH = "letter_french";
	public static final String STR_FIELD_LETTER_PORTUGUESE = "letter_portuguese";
	public static final String STR_FIELD_LETTER_SPANISH = "letter_spanish";
	/**
	 * Its text differs from STR_LETTER_MOONZA, so equals() between the two returns false.
	 */
	public static final String STR_FIELD_LETTER_MOONZA = "letter_hanzi";
	public static final String STR_FIELD_LETTER_NUMBER = "letter_number";
	
	/**
	 * Display strings that are shown to users, not keys.
	 */
	public static final String STR_VISUAL_LETTER_EN = "English";
	public static final String STR_VISUAL_LETTER_BENGALI = "Bengali";
	public static final String STR_VISUAL_LETTER_FRENCH = "French";
	public static final String STR_VISUAL_LETTER_PORTUGUESE = "Portuguese";
	public static final String STR_VISUAL_LETTER_SPANISH = "Spanish";
	public static final String STR_VISUAL_LETTER_MOONZA = "文字";
	/**
	 * A sample of the ten digits.
	 */
	public static final String STR_VISUAL_LETTER_NUMBER = "1234567890";

	public static final String STR_LETTER_FRENCH = "letter_french";
	public static final String STR_LETTER_PORTUGUESE = "letter_portuguese";
	public static final String STR_LETTER_SPANISH = "letter_spanish";
	/**
	 * Differs from STR_FIELD_LETTER_MOONZA; the two constants are not interchangeable.
	 */
	public static final String STR_LETTER_MOONZA = "letter_moonza";
	public static final String STR_LETTER_NUMBER = "letter_number";
	
	/**
	 * Two keys that share a suffix and differ in the s or r letter after ars.
	 */
	public static final String STR_ARS_S_VE_FOREGROUND_COLOR = "ars_s_ve_foreground_color";
	public static final String STR_ARS_R_VE_FOREGROUND_COLOR = "ars_r_ve_foreground_color";

	// ////////////////////////////////////////////
	// ZOOMING
	// ////////////////////////////////////////////
	public static final String STR_ZOOM_TEXT_VOLUME = "text_volume";

	/**
	 * Holds an Android package name, the form in which Android identifies a text-to-speech engine.
	 */
	public static final String GOOGLE_ANDROID_TTS = "com.google.android.tts";
}
