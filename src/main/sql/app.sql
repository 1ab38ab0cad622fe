-- The database that the app installs at its first start (assets/databases/app.db):
--   sqlite3 target/assets/databases/app.db < src/main/sql/app.sql
-- Room opens it as AppDatabase version 28 and checks the first five tables against AppDatabase_Impl.
-- No room_master_table here: Room validates the schema and writes its own on first open.

PRAGMA user_version = 28;
BEGIN;

-- ===== the tables of AppDatabase's entities =====
CREATE TABLE `T_LANGUAGE` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `TABLE_TASK` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_CONTENTS` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `tts_sound` INTEGER NOT NULL, `target_item` INTEGER NOT NULL, `node_all` INTEGER NOT NULL, `node01` INTEGER NOT NULL, `node02` INTEGER NOT NULL, `node03` INTEGER NOT NULL, `node04` INTEGER NOT NULL, `node05` INTEGER NOT NULL, `node06` INTEGER NOT NULL, `node07` INTEGER NOT NULL, `node08` INTEGER NOT NULL, `node09` INTEGER NOT NULL, `node10` INTEGER NOT NULL, `node11` INTEGER NOT NULL, `node12` INTEGER NOT NULL, `node13` INTEGER NOT NULL, `node14` INTEGER NOT NULL, `node15` INTEGER NOT NULL, `node16` INTEGER NOT NULL, `node17` INTEGER NOT NULL, `node18` INTEGER NOT NULL, `node19` INTEGER NOT NULL, `node20` INTEGER NOT NULL, `node21` INTEGER NOT NULL, `node22` INTEGER NOT NULL, `node23` INTEGER NOT NULL, `node24` INTEGER NOT NULL, `node25` INTEGER NOT NULL, `node26` INTEGER NOT NULL, `node27` INTEGER NOT NULL, `node28` INTEGER NOT NULL, `node29` INTEGER NOT NULL, `node30` INTEGER NOT NULL, `node31` INTEGER NOT NULL, `node32` INTEGER NOT NULL, `node33` INTEGER NOT NULL, `node34` INTEGER NOT NULL, `node35` INTEGER NOT NULL, `node36` INTEGER NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_SETTING` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `value0` INTEGER NOT NULL, `value1` INTEGER NOT NULL, `value2` REAL NOT NULL, `value3` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_SETTING_DATE_TIME` (`i0` INTEGER NOT NULL, `name` TEXT NOT NULL, `dt1` TEXT NOT NULL, PRIMARY KEY(`i0`));

-- ===== tables read through raw queries =====
-- T_0: one row, number1 = the depth of the book tree (the level of the line table)
CREATE TABLE `T_0` (`i0` INTEGER NOT NULL, `number1` INTEGER NOT NULL, PRIMARY KEY(`i0`));
-- every node above the lines: length = its level, i1 .. i<length> its path (the rest 0), nMax = its number of children
CREATE TABLE `TABLE_RANGE` (`i0` INTEGER NOT NULL, `length` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `i9` INTEGER NOT NULL, `i10` INTEGER NOT NULL, `i11` INTEGER NOT NULL, `i12` INTEGER NOT NULL, `nMax` INTEGER NOT NULL, PRIMARY KEY(`i0`));
-- T_n: the nodes of level n; i0 numbers the rows 1 .. COUNT(*) in reading order, i1 .. in is the path,
-- data the cells as a JSON array of {"type", "vnode", "anode"} (see TN)
CREATE TABLE `T_1` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_2` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_3` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_4` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_5` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_6` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_7` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_8` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_9` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `i9` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_10` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `i9` INTEGER NOT NULL, `i10` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_11` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `i9` INTEGER NOT NULL, `i10` INTEGER NOT NULL, `i11` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));
CREATE TABLE `T_12` (`i0` INTEGER NOT NULL, `i1` INTEGER NOT NULL, `i2` INTEGER NOT NULL, `i3` INTEGER NOT NULL, `i4` INTEGER NOT NULL, `i5` INTEGER NOT NULL, `i6` INTEGER NOT NULL, `i7` INTEGER NOT NULL, `i8` INTEGER NOT NULL, `i9` INTEGER NOT NULL, `i10` INTEGER NOT NULL, `i11` INTEGER NOT NULL, `i12` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`i0`));

-- the load chain reads the first date-time row whatever the count, so the table holds one
INSERT INTO `T_SETTING_DATE_TIME` (`i0`, `name`, `dt1`) VALUES (1, 'installed', '2026-01-01 00:00:00');

-- ===== settings: every name that ThisDatabase looks up (value1 holds the value; the two TTS ones use value2) =====
INSERT INTO `T_SETTING` (`i0`, `name`, `value0`, `value1`, `value2`, `value3`) VALUES
  (1,  'contents_type', 0, 1, 0.0, ''),                        -- 1 book
  (2,  'recall_enable', 0, 1, 0.0, ''),
  (3,  'tts_speech_rate', 0, 0, 1.0, ''),                      -- 0.5 .. 3.0
  (4,  'tts_pitch', 0, 0, 1.0, ''),                            -- 0.5 .. 2.0
  (5,  'text_volume', 0, 20, 0.0, ''),                         -- 2 .. 49 parts of the screen width
  (6,  'item_range', 0, 1, 0.0, ''),                           -- 1 the lines only
  (7,  'page_margin', 0, 1, 0.0, ''),                          -- 0 zero, 1 small, 2 big
  (8,  'ms__text_size', 0, 1, 0.0, ''),                        -- 1 fixed, 2 variable
  (9,  'as__text_size', 0, 1, 0.0, ''),
  (10, 'ar__text_size', 0, 1, 0.0, ''),
  (11, 've_item_shape', 0, 1, 0.0, ''),                        -- 1 list, 2 square-1, 3 square-2
  (12, 've_text_alignment', 0, 1, 0.0, ''),                    -- 1 left, 2 center, 3 right
  (13, 'ms__shape', 0, 1, 0.0, ''),                            -- 1 page, 2 stage
  (14, 'as__shape', 0, 1, 0.0, ''),
  (15, 'ar__shape', 0, 2, 0.0, ''),
  (16, 've_width_num', 0, 2, 0.0, ''),                         -- items in a row, 1 .. 3
  (17, 've_background_color', 0, -1, 0.0, ''),                 -- white
  (18, 've_normal_foreground_color', 0, -16777216, 0.0, ''),   -- black
  (19, 've_active_foreground_color', 0, -16776961, 0.0, ''),   -- blue
  (20, 've_normal_color_method', 0, 1, 0.0, ''),               -- 0 none, 1 fixed, 2 random, 3 random moving
  (21, 've_active_color_method', 0, 1, 0.0, ''),
  (22, 've_normal_outline_color_method', 0, 1, 0.0, ''),
  (23, 've_active_outline_color_method', 0, 1, 0.0, ''),
  (24, 've_normal_outline_size_method', 0, 1, 0.0, ''),
  (25, 've_active_outline_size_method', 0, 1, 0.0, ''),
  (26, 've_active_color_random_dynamic_color_number', 0, 5, 0.0, ''),  -- 1 .. 12
  (27, 've_active_color_random_dynamic_speed_ratio', 0, 10, 0.0, ''),  -- 0 .. 100
  (28, 've_normal_outline_color', 0, -1, 0.0, ''),
  (29, 've_active_outline_color', 0, -1, 0.0, ''),
  (30, 've_normal_outline_size', 0, 10, 0.0, ''),              -- 0 .. 100
  (31, 've_active_outline_size', 0, 10, 0.0, ''),
  (32, 'show_sense_cue', 0, 0, 0.0, ''),                       -- 0 the page title, 1 the cue
  (33, 'show_recall_cue', 0, 1, 0.0, ''),
  (34, 'ms____ae_tts', 0, 1, 0.0, ''),
  (35, 'as____ae_tts', 0, 1, 0.0, ''),
  (36, 'ar____ae_tts', 0, 1, 0.0, ''),
  (37, 'ms__sense__time', 0, 3000, 0.0, ''),                   -- ms
  (38, 'as__sense__time', 0, 3000, 0.0, ''),                   -- 0 .. 12000 ms
  (39, 'as_time_margin_between_page', 0, 2000, 0.0, ''),       -- 1000 .. 6000 ms
  (40, 'ar__recall_time', 0, 10000, 0.0, ''),                  -- 3000 .. 60000 ms
  (41, 'ar__sense__time', 0, 3000, 0.0, ''),                   -- 3000 .. 12000 ms
  (42, 'ms__sense__time_tts_done', 0, 1, 0.0, ''),
  (43, 'as__sense__time_tts_done', 0, 1, 0.0, ''),
  (44, 'ar__recall_time_tts_done', 0, 1, 0.0, '');

-- ===== the voice of each letter set: LANGUAGE_DEFAULT or a locale such as en_US =====
INSERT INTO `T_LANGUAGE` (`i0`, `name`, `lang`) VALUES
  (1, 'letter_number', 'LANGUAGE_DEFAULT'),
  (2, 'letter_hanzi', 'zh_CN'),
  (3, 'letter_en', 'en_US'),
  (4, 'letter_spanish', 'es_ES'),
  (5, 'letter_french', 'fr_FR'),
  (6, 'letter_portuguese', 'pt_PT'),
  (7, 'letter_bengali', 'bn_BD');

-- ===== which cells of a line each use takes: node_all = every cell, else nodeNN > 0 takes cell NN =====
INSERT INTO `T_CONTENTS` VALUES
  (1, 'contents_sense_target_node', 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (2, 'contents_sense_cue_node', 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (3, 'contents_sense_tts_node', 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (4, 'contents_recall_target_node', 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (5, 'contents_recall_cue_node', 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (6, 'contents_recall_cue_tts_node', 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

-- ===== the sample book: a book of chapters, each of pages, each of lines (depth 4) =====
CREATE TEMP TABLE `chapter` (`ch` INTEGER, `title` TEXT);
CREATE TEMP TABLE `page` (`ch` INTEGER, `pg` INTEGER, `title` TEXT);
CREATE TEMP TABLE `line` (`ch` INTEGER, `pg` INTEGER, `ln` INTEGER, `text` TEXT);

INSERT INTO `chapter` VALUES (1, 'Morning'), (2, 'Noon'), (3, 'Evening');
INSERT INTO `page` VALUES
  (1, 1, 'Waking up'), (1, 2, 'The path'),
  (2, 1, 'The bridge'), (2, 2, 'Lunch'),
  (3, 1, 'Clouds'), (3, 2, 'Home');
INSERT INTO `line` VALUES
  (1, 1, 1, 'The sun comes up over the quiet river.'),
  (1, 1, 2, 'Birds call from the tall green reeds.'),
  (1, 1, 3, 'A small boat rests by the wooden dock.'),
  (1, 2, 1, 'Mia ties her shoes and steps outside.'),
  (1, 2, 2, 'The path is wet with morning dew.'),
  (1, 2, 3, 'She walks slowly and listens to the water.'),
  (2, 1, 1, 'At noon Mia reaches the old stone bridge.'),
  (2, 1, 2, 'Children throw little sticks into the stream.'),
  (2, 1, 3, 'The sticks race under the arch and out again.'),
  (2, 1, 4, 'Everyone laughs when the smallest stick wins.'),
  (2, 2, 1, 'Mia sits on the grass and opens her bag.'),
  (2, 2, 2, 'She shares her bread with a curious duck.'),
  (2, 2, 3, 'The duck nods, as if to say thank you.'),
  (3, 1, 1, 'Soft clouds turn pink and orange.'),
  (3, 1, 2, 'The wind grows cool along the bank.'),
  (3, 1, 3, 'Fish jump to catch the last flies of the day.'),
  (3, 2, 1, 'Mia follows the path back home.'),
  (3, 2, 2, 'A lamp is glowing in the kitchen window.'),
  (3, 2, 3, 'She falls asleep to the sound of the river.');

-- one English text cell: what is shown (vnode) and what is spoken (anode)
CREATE TEMP VIEW `cell` AS SELECT `ch`, `pg`, `ln`, json_array(json_object('type', 2, 'vnode', json_array(`text`),
  'anode', json_array(json_object('text', `text`, 'type', '2', 'lang', 'letter_en')))) AS `data` FROM
  (SELECT 0 AS `ch`, 0 AS `pg`, 0 AS `ln`, 'A Day by the River' AS `text`
   UNION ALL SELECT `ch`, 0, 0, `title` FROM `chapter`
   UNION ALL SELECT `ch`, `pg`, 0, `title` FROM `page`
   UNION ALL SELECT `ch`, `pg`, `ln`, `text` FROM `line`);

INSERT INTO `T_0` VALUES (1, 4);
INSERT INTO `T_1` SELECT 1, 1, `data` FROM `cell` WHERE `ch` = 0;
INSERT INTO `T_2` SELECT row_number() OVER (ORDER BY `ch`), 1, `ch`, `data` FROM `cell` WHERE `ch` > 0 AND `pg` = 0;
INSERT INTO `T_3` SELECT row_number() OVER (ORDER BY `ch`, `pg`), 1, `ch`, `pg`, `data` FROM `cell` WHERE `pg` > 0 AND `ln` = 0;
INSERT INTO `T_4` SELECT row_number() OVER (ORDER BY `ch`, `pg`, `ln`), 1, `ch`, `pg`, `ln`, `data` FROM `cell` WHERE `ln` > 0;

-- the book, then its chapters, then their pages: parents before children, siblings in order
INSERT INTO `TABLE_RANGE` SELECT row_number() OVER (ORDER BY `length`, `i2`, `i3`), `length`, 1, `i2`, `i3`, 0, 0, 0, 0, 0, 0, 0, 0, 0, `nMax` FROM
  (SELECT 1 AS `length`, 0 AS `i2`, 0 AS `i3`, (SELECT COUNT(*) FROM `chapter`) AS `nMax`
   UNION ALL SELECT 2, `ch`, 0, (SELECT COUNT(*) FROM `page` p WHERE p.`ch` = c.`ch`) FROM `chapter` c
   UNION ALL SELECT 3, `ch`, `pg`, (SELECT COUNT(*) FROM `line` l WHERE l.`ch` = p.`ch` AND l.`pg` = p.`pg`) FROM `page` p);

COMMIT;
