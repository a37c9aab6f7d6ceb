-- Schema of the bundled database src/main/assets/pricedekho.db, which DatabaseHandler copies on
-- first run. initConfig writes APP_CONFIG, and the app-config and country-config change sets fill
-- the other tables. COUNTRY_ISO_CODE is written only by the cart flavour. The rows below are the
-- categories and language at version 1 (vc_version and lang_version in strings.xml), which no sync
-- delivers: the flavour that syncs no categories (buyadvisor) shows these, the main flavour gets
-- the changes after them, and the cart flavour reads only the rows of its country.
CREATE TABLE APP_CONFIG (ID INTEGER PRIMARY KEY, countryCode TEXT, deviceId TEXT, email TEXT, language TEXT, mobile TEXT, password TEXT, registrationId TEXT, themeVersion TEXT, token TEXT, username TEXT, vcVersion TEXT, langVersion TEXT, fcVersion TEXT, topBannerVersion TEXT);
CREATE TABLE COUNTRY (ID_COUNTRY INTEGER, NAME TEXT, ISO_CODE TEXT, CONTINENT TEXT, CURRENCY TEXT, CALL_PREFIX INTEGER, ACTIVE INTEGER, VC_VERSION TEXT, LANG_VERSION TEXT, API_BASE_URL TEXT, IMAGE_BASE_URL TEXT, BASE_WEBVIEW_URL TEXT);
CREATE TABLE LANG (ID_LANG INTEGER, NAME TEXT, ISO_CODE TEXT, LANGUAGE_CODE TEXT, ACTIVE INTEGER, DEFAULT_LANG INTEGER, COUNTRY_ISO_CODE TEXT);
CREATE TABLE CATEGORY (ID INTEGER, PARENT_ID INTEGER, TYPE TEXT, LINK_REWRITE TEXT, FILTERS TEXT, IMG_URL TEXT, ITEM_COUNT INTEGER, IMAGE_VERSION TEXT, COUNTRY_ISO_CODE TEXT);
CREATE TABLE CATEGORY_LANG (ID_CATEGORY INTEGER, ID_LANG INTEGER, NAME TEXT, COUNTRY_ISO_CODE TEXT);
CREATE TABLE FILTER_TAG (ID_FILTER_TAG INTEGER, ID_CATEGORY INTEGER, LINK_REWRITE TEXT, IS_PRIME_FILTER INTEGER);
CREATE TABLE FILTER_TAG_LANG (ID_FILTER_TAG INTEGER, ID_LANG INTEGER, NAME TEXT);
CREATE TABLE AUTO_TEXT (suggest_text_1 TEXT);
INSERT INTO CATEGORY (ID, PARENT_ID, TYPE, LINK_REWRITE, FILTERS, IMG_URL, ITEM_COUNT, IMAGE_VERSION) VALUES
  (1, 0, 'VCG', 'mobiles', '', 'http://image1.shopping.example/images/category/mobiles.png', 9, '1'),
  (11, 1, 'SC', 'smartphones', '', 'http://image1.shopping.example/images/category/smartphones.png', 8, '1'),
  (12, 1, 'SC', 'feature-phones', '', 'http://image1.shopping.example/images/category/feature-phones.png', 1, '1'),
  (2, 0, 'VCG', 'laptops', '', 'http://image1.shopping.example/images/category/laptops.png', 4, '1'),
  (21, 2, 'SC', 'gaming-laptops', '', 'http://image1.shopping.example/images/category/gaming-laptops.png', 2, '1'),
  (22, 2, 'SC', 'thin-and-light-laptops', '', 'http://image1.shopping.example/images/category/thin-and-light-laptops.png', 2, '1'),
  (3, 0, 'VCG', 'televisions', '', 'http://image1.shopping.example/images/category/televisions.png', 2, '1'),
  (31, 3, 'SC', 'smart-tvs', '', 'http://image1.shopping.example/images/category/smart-tvs.png', 1, '1'),
  (32, 3, 'SC', 'led-tvs', '', 'http://image1.shopping.example/images/category/led-tvs.png', 1, '1'),
  (4, 0, 'VCG', 'cameras', '', 'http://image1.shopping.example/images/category/cameras.png', 2, '1'),
  (41, 4, 'SC', 'dslr-cameras', '', 'http://image1.shopping.example/images/category/dslr-cameras.png', 1, '1'),
  (42, 4, 'SC', 'action-cameras', '', 'http://image1.shopping.example/images/category/action-cameras.png', 1, '1'),
  (5, 0, 'VCG', 'tablets', '', 'http://image1.shopping.example/images/category/tablets.png', 2, '1'),
  (51, 5, 'SC', 'wifi-tablets', '', 'http://image1.shopping.example/images/category/wifi-tablets.png', 1, '1'),
  (52, 5, 'SC', 'lte-tablets', '', 'http://image1.shopping.example/images/category/lte-tablets.png', 1, '1'),
  (6, 0, 'VCG', 'cars', '', 'http://image1.shopping.example/images/category/cars.png', 2, '1'),
  (61, 6, 'SC', 'hatchbacks', '', 'http://image1.shopping.example/images/category/hatchbacks.png', 1, '1'),
  (62, 6, 'SC', 'suvs', '', 'http://image1.shopping.example/images/category/suvs.png', 1, '1'),
  (7, 0, 'VCG', 'smart-watches', '', 'http://image1.shopping.example/images/category/smart-watches.png', 1, '1'),
  (71, 7, 'SC', 'amoled-smart-watches', '', 'http://image1.shopping.example/images/category/amoled-smart-watches.png', 1, '1');
INSERT INTO CATEGORY_LANG (ID_CATEGORY, ID_LANG, NAME) VALUES
  (1, 1, 'Mobiles'),
  (1, 2, 'मोबाइल'),
  (1, 3, 'மொபைல்கள்'),
  (11, 1, 'Smartphones'),
  (11, 2, 'स्मार्टफोन'),
  (11, 3, 'ஸ்மார்ட்போன்கள்'),
  (12, 1, 'Feature Phones'),
  (12, 2, 'फीचर फोन'),
  (12, 3, 'ஃபீச்சர் போன்கள்'),
  (2, 1, 'Laptops'),
  (2, 2, 'लैपटॉप'),
  (2, 3, 'லேப்டாப்கள்'),
  (21, 1, 'Gaming Laptops'),
  (21, 2, 'गेमिंग लैपटॉप'),
  (21, 3, 'கேமிங் லேப்டாப்கள்'),
  (22, 1, 'Thin and Light Laptops'),
  (22, 2, 'पतले लैपटॉप'),
  (22, 3, 'மெல்லிய லேப்டாப்கள்'),
  (3, 1, 'Televisions'),
  (3, 2, 'टेलीविज़न'),
  (3, 3, 'தொலைக்காட்சிகள்'),
  (31, 1, 'Smart TVs'),
  (31, 2, 'स्मार्ट टीवी'),
  (31, 3, 'ஸ்மார்ட் டிவிகள்'),
  (32, 1, 'LED TVs'),
  (32, 2, 'एलईडी टीवी'),
  (32, 3, 'எல்இடி டிவிகள்'),
  (4, 1, 'Cameras'),
  (4, 2, 'कैमरा'),
  (4, 3, 'கேமராக்கள்'),
  (41, 1, 'DSLR Cameras'),
  (41, 2, 'डीएसएलआर कैमरा'),
  (41, 3, 'டிஎஸ்எல்ஆர் கேமராக்கள்'),
  (42, 1, 'Action Cameras'),
  (42, 2, 'एक्शन कैमरा'),
  (42, 3, 'ஆக்ஷன் கேமராக்கள்'),
  (5, 1, 'Tablets'),
  (5, 2, 'टैबलेट'),
  (5, 3, 'டேப்லெட்கள்'),
  (51, 1, 'Wi-Fi Tablets'),
  (51, 2, 'वाई-फाई टैबलेट'),
  (51, 3, 'வைஃபை டேப்லெட்கள்'),
  (52, 1, 'LTE Tablets'),
  (52, 2, 'एलटीई टैबलेट'),
  (52, 3, 'எல்டிஇ டேப்லெட்கள்'),
  (6, 1, 'Cars'),
  (6, 2, 'कारें'),
  (6, 3, 'கார்கள்'),
  (61, 1, 'Hatchbacks'),
  (61, 2, 'हैचबैक'),
  (61, 3, 'ஹேட்ச்பேக்குகள்'),
  (62, 1, 'SUVs'),
  (62, 2, 'एसयूवी'),
  (62, 3, 'எஸ்யூவிகள்'),
  (7, 1, 'Smart Watches'),
  (7, 2, 'स्मार्ट घड़ियाँ'),
  (7, 3, 'ஸ்மார்ட் வாட்சுகள்'),
  (71, 1, 'AMOLED Smart Watches'),
  (71, 2, 'एमोलेड स्मार्ट घड़ियाँ'),
  (71, 3, 'அமோலெட் ஸ்மார்ட் வாட்சுகள்');
INSERT INTO LANG (ID_LANG, NAME, ISO_CODE, LANGUAGE_CODE, ACTIVE, DEFAULT_LANG) VALUES (1, 'English', 'EN', 'en', 1, 1);
PRAGMA user_version = 8;
