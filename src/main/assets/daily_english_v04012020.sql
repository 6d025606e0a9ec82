-- The lessons of daily_english_v04012020.sqlite, made up for this app. Build the file beside it with:
--   python3 -c "import sqlite3; sqlite3.connect('daily_english_v04012020.sqlite').executescript(open('daily_english_v04012020.sql').read())"
-- AUDIO is MyCipher.encodeFile (Base64) of the lesson's address on the media stand-in (stubs/media, port 8000).
-- QUESTION: {"data0":{"quiz":...,"ans":"{\"1\":...}"},...}; ANS: {"ans0":"<right option>",...}; a one-character
-- CONTENT or VOCA is a lesson without dialog or vocabulary.
CREATE TABLE Content (ID INTEGER PRIMARY KEY, NAME TEXT, TYPE TEXT, CONTENT TEXT, QUESTION TEXT, ANS TEXT,
  AUDIO TEXT, VOCA TEXT, LIKE TEXT, RESULT TEXT, IMG_NHO TEXT, ENABLE TEXT);
INSERT INTO Content VALUES (1, 'At the Coffee Shop', 'Daily',
  '<b>Anna:</b> Hi, can I have a latte, please?<br><b>Clerk:</b> Sure. Small or large?<br><b>Anna:</b> Small, please. How much is it?<br><b>Clerk:</b> Three dollars.',
  '{"data0": {"quiz": "What does Anna order?", "ans": "{\"1\": \"A tea\", \"2\": \"A latte\", \"3\": \"A juice\"}"}, "data1": {"quiz": "How much does it cost?", "ans": "{\"1\": \"Three dollars\", \"2\": \"Five dollars\"}"}}',
  '{"ans0": "2", "ans1": "1"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzEud2F2',
  '<b>latte</b>: coffee with hot milk<br><b>clerk</b>: a person who serves customers', '0', '0', '', '1');
INSERT INTO Content VALUES (2, 'Asking for Directions', 'Daily',
  '<b>Tom:</b> Excuse me, where is the station?<br><b>Woman:</b> Go straight and turn left at the bank.<br><b>Tom:</b> Is it far?<br><b>Woman:</b> No, it is a five minute walk.',
  '{"data0": {"quiz": "Where does Tom want to go?", "ans": "{\"1\": \"The bank\", \"2\": \"The station\", \"3\": \"The park\"}"}, "data1": {"quiz": "How far is it?", "ans": "{\"1\": \"Five minutes on foot\", \"2\": \"An hour by bus\"}"}}',
  '{"ans0": "2", "ans1": "1"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzIud2F2',
  '<b>straight</b>: without turning<br><b>walk</b>: to go on foot', '0', '0', '', '1');
INSERT INTO Content VALUES (3, 'Booking a Hotel Room', 'Daily',
  '<b>Guest:</b> I would like a room for two nights.<br><b>Receptionist:</b> Single or double?<br><b>Guest:</b> Double, please.',
  '{"data0": {"quiz": "How many nights does the guest stay?", "ans": "{\"1\": \"One\", \"2\": \"Two\", \"3\": \"Three\"}"}}',
  '{"ans0": "2"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzMud2F2',
  '<b>double</b>: a room for two people', '0', '0', '', '0');
INSERT INTO Content VALUES (4, 'At the Doctor', 'Daily',
  '<b>Doctor:</b> What seems to be the problem?<br><b>Mark:</b> I have a headache and a sore throat.<br><b>Doctor:</b> Drink warm water and rest for two days.',
  '{"data0": {"quiz": "What is wrong with Mark?", "ans": "{\"1\": \"A broken arm\", \"2\": \"A headache and a sore throat\"}"}, "data1": {"quiz": "What should Mark do?", "ans": "{\"1\": \"Rest\", \"2\": \"Run\", \"3\": \"Work late\"}"}}',
  '{"ans0": "2", "ans1": "1"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzQud2F2',
  ' ', '0', '0', '', '1');
INSERT INTO Content VALUES (5, 'Job Interview', 'Difficult',
  '<b>Manager:</b> Why do you want to work here?<br><b>Lisa:</b> I admire your products and I want to grow my career in design.<br><b>Manager:</b> What is your greatest strength?<br><b>Lisa:</b> I learn quickly and I work well in a team.',
  '{"data0": {"quiz": "What field does Lisa work in?", "ans": "{\"1\": \"Design\", \"2\": \"Finance\", \"3\": \"Medicine\"}"}, "data1": {"quiz": "What is her greatest strength?", "ans": "{\"1\": \"She learns quickly\", \"2\": \"She works alone\"}"}}',
  '{"ans0": "1", "ans1": "1"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzUud2F2',
  '<b>admire</b>: to respect and like<br><b>strength</b>: something you are good at', '1', '0', '', '1');
INSERT INTO Content VALUES (6, 'Climate Change Debate', 'Difficult',
  ' ',
  '{"data0": {"quiz": "What is the main cause of global warming?", "ans": "{\"1\": \"Greenhouse gases\", \"2\": \"The moon\", \"3\": \"Ocean waves\"}"}, "data1": {"quiz": "Which energy source is renewable?", "ans": "{\"1\": \"Coal\", \"2\": \"Wind\", \"3\": \"Oil\"}"}}',
  '{"ans0": "1", "ans1": "2"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzYud2F2',
  '<b>renewable</b>: that does not run out<br><b>greenhouse gas</b>: a gas that traps heat', '0', '0', '', '1');
INSERT INTO Content VALUES (7, 'Business Meeting', 'Difficult',
  '<b>Chair:</b> Let us review the sales figures for this quarter.<br><b>Sam:</b> Sales rose by ten percent, mostly online.<br><b>Chair:</b> Excellent. What is the plan for next quarter?<br><b>Sam:</b> We will open two new stores.',
  '{"data0": {"quiz": "By how much did sales rise?", "ans": "{\"1\": \"Five percent\", \"2\": \"Ten percent\"}"}, "data1": {"quiz": "What is the plan for next quarter?", "ans": "{\"1\": \"Close a store\", \"2\": \"Open two new stores\"}"}}',
  '{"ans0": "2", "ans1": "2"}', 'aHR0cDovL2xvY2FsaG9zdDo4MDAwLzcud2F2',
  '<b>quarter</b>: three months of a business year<br><b>figures</b>: numbers', '0', '0', '', '1');
