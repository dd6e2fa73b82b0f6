-- isg.sql: made-up sample database for the app (the build runs `sqlite3 isg.db < isg.sql`).
-- Every word here is an invented placeholder; nothing is real scripture text.
-- Tables and columns are exactly those DBMain's SQL names; numeric columns are INTEGER
-- (queries compare them with both 1 and '1'); the four indexes carry the names DBMain's
-- INDEXED BY clauses use.
--
-- TEXT COLUMNS of gurbani (all derived from ID from an 8-word pool, 6 words a line):
--   gurmukhi  words in gurbanilipi ASCII letters, e.g. 'kvylo morvI rvotI surmo bylUno dumyko'
--   wgamma    the same words;  gamma  their initials run together ('kmrsbd')
--   roman     capitalised words ('Kavelo Morvee Ravotee Surmo Beluno Dumeko')
--   walpha    lower-case roman words;  alpha  roman initials run together ('kmrsbd')
--   punctuation = gurmukhi || ' ]';  translit = walpha;  english/teeka/attributes placeholders.
--   Pool (gurmukhi/roman): kvylo/Kavelo surmo/Surmo hlbI/Halbee morvI/Morvee bylUno/Beluno
--   ndrwk/Nadraak rvotI/Ravotee dumyko/Dumeko. Word i of line ID n is pool[(n + 3*i) % 8].
--   A Gurmukhi word's first ASCII letter upper-cased is its roman initial (the Gurmukhi
--   first-letter search filters on the roman words). No generated word starts with z or t,
--   and none contains z.
--
-- KNOWN SEARCH HITS (hand-written rows):
--   ID 262  shabd 7, scrpt 1, page 7, line 4, raagID 1, authorID 1
--     gurmukhi 'zorvk tYlmI bMdor kysu nmIr pwdo'  gamma 'ztbknp'
--     roman    'Zorvak Tailmee Bandor Kesu Nameer Paado'  alpha 'ztbknp'
--   ID 70060  shabd 2143, scrpt 4 (Dasam Granth), page 3, line 2, raagID NULL, authorID 7
--     gurmukhi 'zorvk gwlo rwmdo lyhnu swlo vNdw'  gamma 'zgrlsv'
--     roman    'Zorvak Gaalo Raamdo Lehnu Saalo Vandaa'  alpha 'zgrlsv'
--   Roman, first letter beginning: 'zor' (walpha LIKE 'zor%') -> 262, 70060;
--     'z t b' (alpha LIKE 'ztb%') -> 262;  'zor tai' (walpha LIKE 'zor% tai%') -> 262
--   Roman, first letter anywhere: 'tailm' (walpha LIKE '%tailm%') -> 262;
--     't b k' ('% t% b% k%' and alpha contains 'tbk') -> 262
--   Roman phrase: 'zorvak tailmee' -> 262;  'zorvak' -> 262, 70060
--   Gurmukhi, first letter beginning: 'ztb' (gamma GLOB 'ztb*') -> 262; 'z' -> 262, 70060;
--     'zorvk tYlmI' (wgamma GLOB 'zorvk* tYlmI*') -> 262.  (Single letters with spaces,
--     'z t b', stay whole in the code's GLOB and find nothing: gamma has no spaces.)
--   Gurmukhi, first letter anywhere: 'tYlm' (wgamma GLOB '*tYlm*') -> 262;
--     't b k' ('*t*b*k*' and gamma contains 'tbk') -> 262
--   Gurmukhi phrase: 'tYlmI bMdor' (GLOB '*tYlmI bMdor*') -> 262, also with an advanced
--     filter.
--   Advanced filters: scrpt spinner position 1..5 = scrpt value; 'zor' + scrpt 1 -> 262 only,
--     + scrpt 4 -> 70060 only.  getRaagas (DISTINCT raagID, first-seen order) = 1..15; the
--     spinner shows 1..15; raag '1' covers SGGS pages 1-100.
--     getWriters = 1..8 (spinner 1..8); 'zor' + raag 1 + writer 1 -> 262.
--
-- gurbani ROWS by script (ID = primary key = rowid; shabd numbers run on without gaps):
--   scrpt 1 SGGS   pages 1-1430; page p holds IDs (p-1)*43+1 .. p*43, line = offset+1;
--                  lines 1-3 of every page; shabd = page; raagID = (page-1)/100+1 (1-15);
--                  authorID = (page-1)/300+1 (1-5); plineID 0.
--   scrpt 2 Vaaran IDs 61501-61570, line = ID-61500 (1-70); 35 pauris of 2 lines;
--                  plineID = pauri number within its vaar; page = vaar 1-4; shabd 1431-1465;
--                  authorID 6.
--   scrpt 3 Kabit  kabits (page) 1-675, 2 lines each, IDs 62001-63350; shabd 1466-2140; author 6.
--   scrpt 4 DG     pages 1-2757 (the pagers run to 2757); page p line 1 is ID 70001+(p-1)*29;
--                  shabd = 2140+page (2141-4897); authorID 7.
--   scrpt 5 BNL    pages 1-143, 2 lines each, IDs 150001-150286; shabd 4898-5040; author 8.
--   Baanis: both ends of every line range BaanisFirst seeds (copied below) hold a row, placed
--   on the SGGS page (IDs <= 60567) or DG page (IDs >= 71144) that its ID falls in; so every
--   baani and chapter shows lines (e.g. Japji chapter 1 = IDs 1-37 -> IDs 1,2,3,37; the
--   bookmark range 84259-84265 -> IDs 84259, 84265).
--
-- JOBS -> DATA:
--   Home: shabd 1-250 = SGGS pages 1-250, at least 3 lines each (more where Baanis range
--     ends fall: shabd 1 has 5 (IDs 1,2,3,37,38), shabd 7 has 6 (259-262,267,268));
--     the detail pager steps to shabd+1.. (all exist up to 5040).
--   Explore 0 (tbl_chapters scriptID 1): mains pageID 0 at chapterID 1,101,201,301,390
--     ('Sample Section 1'..'5'); children 2-6, 102-106, 202-206, 302-306 and 391-411
--     ('Sample Chapter <id>', pageID = 3*chapterID, lineID 1, endID 3); pager to page 1429.
--   Explore 1: tbl_page scriptID 1 pages 1-1430 (Open Ang n -> page n).
--   Explore 2: tbl_shabd groups raagID 0 at ID 1,7,13,19,25,3008 ('Sample Raag 1'..'6');
--     children 2-6, 8-12, 14-18, 20-24, 26-30, 3009-3013 (raagID = group 1-6, pageID =
--     37*k+1 for the k-th child (k 0-29), lineID 1, endID 3, shabdG = that page's first
--     gurmukhi line, shabdE = a letter A..Z,A..D + the rest of its roman line: each letter
--     A-Z starts at least one shabdE; e.g. 'A%' -> ID 3010 (page 963) and ID 2 (page 1),
--     in shabdE order).
--   Explore 3 (scriptID 2): root 412 (parentID 0); vaar mains pageID 0, parentID 412 at
--     413 ('Sample Vaar 1'), 420, 430, 1343; pauris 414-418, 421-425, 431-435, 1344-1363
--     (pageID = pauri number, lineID/endID = its 2 Vaaran lines).
--   Explore 4 (scriptID 4): root 1366; mains parentID 1366 at 1367 (page 1), 1372 (200),
--     1378 (1000), 1385 (2750, no children: opens its own page); children 1368-1371,
--     1373-1377, 1379-1384 (pageID = (id-1367)*100+1).
--   Explore 5: tbl_page scriptID 4 pages 1-2757.  Explore 6: tbl_page scriptID 3, 1-675.
--   Explore 7 (scriptID 5, pageID != 0): chapterID 1390-1394 at pages 1,30,60,90,120; the
--     pager shows pages first..143.
--   ReadSGGS: pages 1-1430.

PRAGMA user_version = 1;
BEGIN;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE gurbani (
  ID INTEGER PRIMARY KEY, shabd INTEGER, gurmukhi TEXT, punctuation TEXT, translit TEXT,
  roman TEXT, english TEXT, teeka TEXT, attributes TEXT, alpha TEXT, walpha TEXT,
  gamma TEXT, wgamma TEXT, scrpt INTEGER, page INTEGER, line INTEGER, plineID INTEGER,
  raagID INTEGER, authorID INTEGER);
CREATE TABLE tbl_shabd (ID INTEGER PRIMARY KEY, raagID INTEGER, shabdG TEXT, shabdE TEXT,
  pageID INTEGER, lineID INTEGER, endID INTEGER);
CREATE TABLE tbl_chapters (chapterID INTEGER PRIMARY KEY, chapterE TEXT, pageID INTEGER,
  lineID INTEGER, endID INTEGER, scriptID INTEGER, parentID INTEGER);
CREATE TABLE tbl_page (pageID INTEGER, scriptID INTEGER);

-- Hand-written search rows (see top).
INSERT INTO gurbani VALUES
 (262, 7, 'zorvk tYlmI bMdor kysu nmIr pwdo', 'zorvk tYlmI bMdor kysu nmIr pwdo ]',
  'zorvak tailmee bandor kesu nameer paado', 'Zorvak Tailmee Bandor Kesu Nameer Paado',
  'Placeholder meaning of the sample search line.', 'nmUnw tIkw', 'Sample attributes: writer 1, page 7',
  'ztbknp', 'zorvak tailmee bandor kesu nameer paado', 'ztbknp',
  'zorvk tYlmI bMdor kysu nmIr pwdo', 1, 7, 4, 0, 1, 1),
 (70060, 2143, 'zorvk gwlo rwmdo lyhnu swlo vNdw', 'zorvk gwlo rwmdo lyhnu swlo vNdw ]',
  'zorvak gaalo raamdo lehnu saalo vandaa', 'Zorvak Gaalo Raamdo Lehnu Saalo Vandaa',
  'Placeholder meaning of the second sample search line.', 'nmUnw tIkw', 'Sample attributes: writer 7, page 3',
  'zgrlsv', 'zorvak gaalo raamdo lehnu saalo vandaa', 'zgrlsv',
  'zorvk gwlo rwmdo lyhnu swlo vNdw', 4, 3, 2, 0, NULL, 7);

-- Line skeleton: position fields of every generated line; text is added from it below.
CREATE TEMP TABLE sk (ID INTEGER PRIMARY KEY, shabd INTEGER, scrpt INTEGER, page INTEGER,
  line INTEGER, plineID INTEGER, raagID INTEGER, authorID INTEGER);

-- SGGS: lines 1-3 of pages 1-1430.
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM p WHERE n < 1430),
  l(m) AS (VALUES (1),(2),(3))
INSERT INTO sk SELECT (n-1)*43+m, n, 1, n, m, 0, (n-1)/100+1, (n-1)/300+1 FROM p, l;

-- Vaaran: vaar v, its pauris k; lines 2*(gp-1)+1 and +2 of global pauri gp.
CREATE TEMP TABLE vp (v INTEGER, main INTEGER, cid INTEGER, k INTEGER, gp INTEGER);
WITH RECURSIVE vr(v, main, first, cnt, base) AS
  (VALUES (1,413,414,5,0),(2,420,421,5,5),(3,430,431,5,10),(4,1343,1344,20,15)),
  k(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM k WHERE n < 20)
INSERT INTO vp SELECT v, main, first+n-1, n, base+n FROM vr JOIN k ON n <= cnt;
INSERT INTO sk SELECT 61500+(gp-1)*2+m, 1430+gp, 2, v, (gp-1)*2+m, k, NULL, 6
  FROM vp, (SELECT 1 AS m UNION ALL SELECT 2);

-- Kabit 1-675, BNL pages 1-143 (2 lines each); DG pages 1-2757 (line 1).
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM p WHERE n < 675)
INSERT INTO sk SELECT 62000+(n-1)*2+m, 1465+n, 3, n, m, 0, NULL, 6
  FROM p, (SELECT 1 AS m UNION ALL SELECT 2);
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM p WHERE n < 143)
INSERT INTO sk SELECT 150000+(n-1)*2+m, 4897+n, 5, n, m, 0, NULL, 8
  FROM p, (SELECT 1 AS m UNION ALL SELECT 2);
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM p WHERE n < 2757)
INSERT INTO sk SELECT 70001+(n-1)*29, 2140+n, 4, n, 1, 0, NULL, 7 FROM p;

-- Baanis: both ends of each (line_from, line_to) range that BaanisFirst seeds.
CREATE TEMP TABLE br (a INTEGER, b INTEGER);
INSERT INTO br VALUES
(1,37),(38,61),(62,84),(85,108),(109,171),(172,208),(209,267),(268,311),(312,345),(346,385),
(379,385),(386,533),(534,589),(3845,3861),(5450,5461),(5462,5470),(5471,5479),(5480,5488),
(5489,5497),(5498,5506),(5507,5515),(5516,5524),(5525,5533),(5534,5542),(5543,5551),(5552,5560),
(5561,5570),(5571,5578),(8176,8186),(8187,8197),(8220,8230),(8420,8430),(8660,8670),(8671,8677),
(8714,8724),(8906,8916),(9403,9413),(10899,11587),(11588,11677),(11678,11761),(11762,11845),
(11846,11929),(11930,12013),(12014,12097),(12098,12183),(12184,12268),(12269,12354),(12355,12438),
(12439,12522),(12523,12606),(12607,12690),(12691,12774),(12775,12858),(12859,12942),(12943,13026),
(13027,13110),(13111,13194),(13195,13278),(13279,13362),(13363,13446),(13447,13530),(13531,13614),
(20376,20381),(20382,20385),(20386,20389),(20390,20393),(20394,20398),(20399,20402),(20403,20406),
(20407,20410),(20411,20415),(20416,20419),(20420,20423),(20424,20427),(20428,20432),(20433,20436),
(20437,20440),(20441,20444),(20445,20449),(20450,20453),(20454,20457),(20458,20461),(20462,20466),
(20467,20470),(20471,20474),(20475,20478),(20880,20899),(20900,20934),(20935,20967),(20968,20998),
(20999,21036),(21037,21062),(21063,21095),(21096,21118),(21119,21154),(21155,21183),(21184,21212),
(21213,21220),(21213,21238),(21239,21266),(21267,21292),(21293,21327),(21328,21362),(21363,21378),
(21379,21401),(21402,21426),(21427,21447),(21448,21461),(21462,21488),(21489,21500),(21501,21515),
(23134,23149),(26623,26633),(26899,26905),(26913,26919),(26920,26926),(26934,26940),(26941,26947),
(26948,26956),(26957,26963),(26964,26970),(26971,26977),(27068,27086),(28687,28703),(28830,28843),
(30046,30055),(30074,30083),(30092,30101),(31051,31084),(31403,31413),(32699,32716),(32717,32727),
(32728,32741),(33104,33110),(33111,33116),(33117,33122),(33123,33128),(33956,33979),(34226,34240),
(34449,34455),(34456,34462),(34470,34476),(34491,34497),(34502,34508),(34768,34778),(34889,34895),
(34896,34903),(34981,34987),(34995,35001),(35002,35008),(35049,35055),(35196,35202),(39320,39347),
(39348,39373),(39374,39400),(39401,39425),(39426,39451),(39452,39477),(39478,39503),(39504,39529),
(39524,39529),(39530,39567),(39785,40183),(40184,40207),(40208,40227),(40228,40247),(40248,40271),
(40272,40301),(40302,40331),(40332,40361),(40362,40391),(40392,40421),(40422,40451),(40452,40481),
(40482,40511),(40512,40541),(40542,40589),(41301,41309),(47536,47639),(51532,51548),(57731,57738),
(57828,58088),(58089,58149),(60440,60567),(60557,60557),(60557,60567),(71144,71153),(71154,71262),
(71263,71323),(71324,71380),(71381,71390),(71391,71430),(71431,71451),(71452,71484),(71485,71513),
(71514,71522),(71523,71535),(71536,71552),(71553,71673),(71674,71710),(71711,71723),(71724,71744),
(71745,71789),(71790,71830),(71831,71887),(71888,71904),(71905,71937),(71938,71950),(71951,72001),
(72002,72042),(72043,72083),(72084,72164),(72165,72245),(72246,72326),(72327,72447),(72448,72528),
(72529,72609),(72610,72690),(72691,72771),(72772,72792),(72793,72873),(72874,72922),(72923,72963),
(72964,73020),(73021,73043),(73044,73472),(73473,73619),(73620,73841),(73842,73885),(73886,73948),
(73949,74212),(74213,74227),(74228,74384),(74385,74486),(74487,74527),(74528,74805),(74806,74856),
(74857,74956),(74957,75002),(84258,84265),(84259,84265),(102736,102824),(136966,137067),
(136966,137085),(141449,141469);
WITH e(id) AS (SELECT a FROM br UNION SELECT b FROM br)
INSERT OR IGNORE INTO sk
  SELECT id, (id-1)/43+1, 1, (id-1)/43+1, (id-1)%43+1, 0, (id-1)/4300+1, (id-1)/12900+1
    FROM e WHERE id <= 61490
  UNION ALL
  SELECT id, 2140+(id-70001)/29+1, 4, (id-70001)/29+1, (id-70001)%29+1, 0, NULL, 7
    FROM e WHERE id >= 70001;

-- Word pool and the generated lines.
CREATE TEMP TABLE w (k INTEGER PRIMARY KEY, g TEXT, r TEXT);
INSERT INTO w VALUES (0,'kvylo','Kavelo'),(1,'surmo','Surmo'),(2,'hlbI','Halbee'),
  (3,'morvI','Morvee'),(4,'bylUno','Beluno'),(5,'ndrwk','Nadraak'),(6,'rvotI','Ravotee'),
  (7,'dumyko','Dumeko');
INSERT OR IGNORE INTO gurbani
SELECT ID, shabd, gm, gm || ' ]', lower(rm), rm,
  'Placeholder meaning of line ' || ID || '.', 'nmUnw tIkw ' || ID,
  'Sample attributes: writer ' || authorID || ', page ' || page,
  lower(ini), lower(rm), gi, gm, scrpt, page, line, plineID, raagID, authorID
FROM (SELECT s.*,
  w0.g||' '||w1.g||' '||w2.g||' '||w3.g||' '||w4.g||' '||w5.g AS gm,
  w0.r||' '||w1.r||' '||w2.r||' '||w3.r||' '||w4.r||' '||w5.r AS rm,
  substr(w0.g,1,1)||substr(w1.g,1,1)||substr(w2.g,1,1)||substr(w3.g,1,1)||substr(w4.g,1,1)||substr(w5.g,1,1) AS gi,
  substr(w0.r,1,1)||substr(w1.r,1,1)||substr(w2.r,1,1)||substr(w3.r,1,1)||substr(w4.r,1,1)||substr(w5.r,1,1) AS ini
  FROM sk s JOIN w w0 ON w0.k = s.ID % 8 JOIN w w1 ON w1.k = (s.ID+3) % 8
  JOIN w w2 ON w2.k = (s.ID+6) % 8 JOIN w w3 ON w3.k = (s.ID+9) % 8
  JOIN w w4 ON w4.k = (s.ID+12) % 8 JOIN w w5 ON w5.k = (s.ID+15) % 8)
ORDER BY ID;

CREATE INDEX homeIndex ON gurbani (shabd);
CREATE INDEX myIndex ON gurbani (page, scrpt);
CREATE INDEX pageIndex ON gurbani (plineID, scrpt, line);
CREATE INDEX shabdIndex ON gurbani (page, scrpt, line);

-- tbl_page: SGGS angs, Kabit numbers, DG pages.
WITH RECURSIVE p(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM p WHERE n < 2757)
INSERT INTO tbl_page SELECT n, 1 FROM p WHERE n <= 1430
  UNION ALL SELECT n, 3 FROM p WHERE n <= 675
  UNION ALL SELECT n, 4 FROM p;

-- tbl_chapters. SGGS (Explore 0): mains then children.
INSERT INTO tbl_chapters VALUES (1,'Sample Section 1',0,0,0,1,0),(101,'Sample Section 2',0,0,0,1,0),
  (201,'Sample Section 3',0,0,0,1,0),(301,'Sample Section 4',0,0,0,1,0),(390,'Sample Section 5',0,0,0,1,0);
WITH RECURSIVE c(n) AS (SELECT 2 UNION ALL SELECT n+1 FROM c WHERE n < 411)
INSERT INTO tbl_chapters SELECT n, 'Sample Chapter ' || n, 3*n, 1, 3, 1,
  CASE WHEN n > 390 THEN 390 ELSE (n-1)/100*100+1 END
  FROM c WHERE n % 100 BETWEEN 2 AND 6 OR n >= 391;
-- Vaaran (Explore 3): root, vaar mains, pauris.
INSERT INTO tbl_chapters VALUES (412,'Sample Vaaran',0,0,0,2,0);
INSERT INTO tbl_chapters SELECT DISTINCT main, 'Sample Vaar ' || v, 0, 0, 0, 2, 412 FROM vp;
INSERT INTO tbl_chapters SELECT cid, 'Sample Pauri ' || k || ' of Vaar ' || v, k,
  (gp-1)*2+1, (gp-1)*2+2, 2, main FROM vp;
-- Dasam Granth (Explore 4): root, mains, children.
INSERT INTO tbl_chapters VALUES (1366,'Sample Dasam Granth',0,0,0,4,0),
  (1367,'Sample Part 1',1,1,1,4,1366),(1372,'Sample Part 2',200,1,1,4,1366),
  (1378,'Sample Part 3',1000,1,1,4,1366),(1385,'Sample Part 4',2750,1,1,4,1366);
WITH RECURSIVE c(n) AS (SELECT 1368 UNION ALL SELECT n+1 FROM c WHERE n < 1384)
INSERT INTO tbl_chapters SELECT n, 'Sample Section ' || n, (n-1367)*100+1, 1, 1, 4,
  CASE WHEN n < 1372 THEN 1367 WHEN n < 1378 THEN 1372 ELSE 1378 END
  FROM c WHERE n NOT IN (1372, 1378);
-- Bhai Nand Lal (Explore 7).
INSERT INTO tbl_chapters VALUES (1390,'Sample Nand Lal Part 1',1,1,2,5,0),
  (1391,'Sample Nand Lal Part 2',30,1,2,5,0),(1392,'Sample Nand Lal Part 3',60,1,2,5,0),
  (1393,'Sample Nand Lal Part 4',90,1,2,5,0),(1394,'Sample Nand Lal Part 5',120,1,2,5,0);

-- tbl_shabd (Explore 2): six groups (raagID 0), five shabds under each.
WITH g(id, n) AS (VALUES (1,1),(7,2),(13,3),(19,4),(25,5),(3008,6))
INSERT INTO tbl_shabd SELECT id, 0, 'rwg ' || n, 'Sample Raag ' || n, 0, 0, 0 FROM g;
WITH RECURSIVE c(k) AS (SELECT 0 UNION ALL SELECT k+1 FROM c WHERE k < 29)
INSERT INTO tbl_shabd
  SELECT CASE WHEN k < 25 THEN k/5*6+2+k%5 ELSE 3009+k-25 END, k/5+1,
    b.gurmukhi, char(65 + k % 26) || substr(b.roman, 2), 37*k+1, 1, 3
  FROM c JOIN gurbani b ON b.ID = 37*k*43+1;

COMMIT;
