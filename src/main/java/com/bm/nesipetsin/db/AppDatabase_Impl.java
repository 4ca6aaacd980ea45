/*
 * Supplies what Room needs at run time for AppDatabase: the SQL that creates the eleven tables,
 * the expected shape of each table for checking an opened file, the tables observers may watch,
 * and one DAO implementation per abstract getter. Room calls createOpenDelegate and
 * createInvalidationTracker while it sets the database up. The DAO getters may be called from any
 * thread and build each DAO at most once, handing it this database. Table names, column names,
 * types, NOT NULL flags and keys must agree between createAllTables and onValidateSchema, or a
 * migrated file is rejected.
 */
package com.bm.nesipetsin.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.bm.nesipetsin.db.dao.AddressDao;
import com.bm.nesipetsin.db.dao.AddressDao_Impl;
import com.bm.nesipetsin.db.dao.BannerDao;
import com.bm.nesipetsin.db.dao.BannerDao_Impl;
import com.bm.nesipetsin.db.dao.CarrierDao;
import com.bm.nesipetsin.db.dao.CarrierDao_Impl;
import com.bm.nesipetsin.db.dao.CartItemDao;
import com.bm.nesipetsin.db.dao.CartItemDao_Impl;
import com.bm.nesipetsin.db.dao.CategoryDao;
import com.bm.nesipetsin.db.dao.CategoryDao_Impl;
import com.bm.nesipetsin.db.dao.ChatroomDao;
import com.bm.nesipetsin.db.dao.ChatroomDao_Impl;
import com.bm.nesipetsin.db.dao.FilterCategoryDao;
import com.bm.nesipetsin.db.dao.FilterCategoryDao_Impl;
import com.bm.nesipetsin.db.dao.FilterDao;
import com.bm.nesipetsin.db.dao.FilterDao_Impl;
import com.bm.nesipetsin.db.dao.FilterValueDao;
import com.bm.nesipetsin.db.dao.FilterValueDao_Impl;
import com.bm.nesipetsin.db.dao.UserAddressDao;
import com.bm.nesipetsin.db.dao.UserAddressDao_Impl;
import com.bm.nesipetsin.db.dao.WidgetDao;
import com.bm.nesipetsin.db.dao.WidgetDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's processor would generate for AppDatabase: Room.databaseBuilder(...).build()
 * instantiates this class by name. Room 2.8 asks first for createOpenDelegate(), which creates the
 * tables of a new database file and checks the schema after a migration; the DAOs are created on
 * first use and shared.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Every DAO field is volatile because its getter reads it before taking the lock, and each stays
  // null until its getter is first called.
  private volatile FilterDao _filterDao;

  private volatile FilterValueDao _filterValueDao;

  private volatile CategoryDao _categoryDao;

  private volatile ChatroomDao _chatroomDao;

  private volatile FilterCategoryDao _filterCategoryDao;

  private volatile AddressDao _addressDao;

  private volatile UserAddressDao _userAddressDao;

  private volatile CarrierDao _carrierDao;

  private volatile CartItemDao _cartItemDao;

  private volatile WidgetDao _widgetDao;

  private volatile BannerDao _bannerDao;

  // The delegate drives creation, opening, migration and validation for the connections Room
  // opens. The first argument, 1, is the schema version and must equal the version in @Database.
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The identity hash is stored in room_master_table when the file is created; Room refuses to
    // open a file whose stored hash differs, so a schema change here needs a new hash and version.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "318801984fa4774fb735c6753c513de8", "318801984fa4774fb735c6753c513de8") {
      // Runs only for a new, empty database file. IF NOT EXISTS keeps each statement harmless when
      // the table is already there. A NOT NULL INTEGER or REAL column holds a primitive field,
      // with booleans stored as 0 or 1; a plain TEXT column may hold null.
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // The key is nid, not id, so two rows may share id and parent_id but never nid. The four
        // flag columns are stored as integers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `nid` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title` TEXT, `iconUrl` TEXT, `value` TEXT, `sortOrder` INTEGER NOT NULL, `colorCode` TEXT, `isImageRequired` INTEGER NOT NULL, `maxImageCount` INTEGER NOT NULL, `categorytype` TEXT, `leaf` INTEGER NOT NULL, `hasChilds` INTEGER NOT NULL, `isSpecial` INTEGER NOT NULL, PRIMARY KEY(`nid`))");
        // The id is the primary key without AUTOINCREMENT, so a row is identified by the id the
        // app supplies. productPrice and lastUpdated are stored as text, not as numbers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chatrooms` (`id` INTEGER NOT NULL, `productId` TEXT, `productName` TEXT, `productPrice` TEXT, `productThumbUrl` TEXT, `senderName` TEXT, `recipientName` TEXT, `status` TEXT, `lastMessage` TEXT, `lastUpdated` TEXT, `lastMessageOwner` TEXT, `unreadCount` INTEGER NOT NULL, `sender` TEXT, `recipient` TEXT, `lastMessageType` TEXT, `senderThumb` TEXT, `recipientThumb` TEXT, `productUsername` TEXT, `saleOrderId` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `orderNumber` TEXT, `facilityName` TEXT, `facilityThumb` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // The local key id is assigned by SQLite, while filterId is an ordinary column. Nothing in
        // the schema stops the same filterId being stored twice.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filterId` INTEGER NOT NULL, `name` TEXT, `nameRu` TEXT, `filterType` TEXT, `isMultiselected` INTEGER NOT NULL, `isFilterRequired` INTEGER NOT NULL, `filterGroup` TEXT, `parentFilter` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
        // The filter column links a value to a filter only by number. There is no foreign key, so
        // deleting a filter row leaves its values in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `filtervalue` (`filterValueId` INTEGER NOT NULL, `parentFilterValue` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter` INTEGER NOT NULL, `value` TEXT, `valueRu` TEXT, `sortOrder` INTEGER NOT NULL, `status` TEXT, `filterName` TEXT, `filterNameRu` TEXT)");
        // A plain list of category and filter pairs with its own generated key. There is no unique
        // constraint, so the same pair can appear more than once.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `filtercategories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryFilterId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `filterId` INTEGER NOT NULL)");
        // addressId and parentId are plain NOT NULL columns, with parentId linking an address to
        // another by number. latitude and longitude can never be null and always hold a number.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT, `nameRu` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)");
        // userAddressId is the generated key and id an ordinary column. isDefault is 0 or 1, and
        // nothing in the schema limits how many rows have it set.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_address` (`userAddressId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `addressId` INTEGER NOT NULL, `addressName` TEXT, `addressDetails` TEXT, `otherDetails` TEXT, `contactFullName` TEXT, `phone` TEXT, `email` TEXT, `isDefault` INTEGER NOT NULL)");
        // autoId is the generated key and id is not unique. price is text here, unlike the REAL
        // price of cartitems.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `carriers` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `code` TEXT, `sortOrder` INTEGER NOT NULL, `price` TEXT, `iconUrl` TEXT, `isFree` INTEGER NOT NULL, `trackingUrl` TEXT)");
        // The quantity columns are REAL, so fractional amounts are kept. There is no uniqueness on
        // product_id or productAttributeId, so one product can have several rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cartitems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `product_quantity` REAL NOT NULL, `product_item_selected` INTEGER NOT NULL, `productAttributeId` INTEGER NOT NULL, `productAttributeName` TEXT, `productName` TEXT, `description` TEXT, `thumbUrl` TEXT, `categoryId` INTEGER NOT NULL, `facilityId` INTEGER NOT NULL, `facilityName` TEXT, `facilityThumbUrl` TEXT, `organizationId` INTEGER NOT NULL, `maxQuantity` REAL NOT NULL, `price` REAL NOT NULL, `enabled` INTEGER NOT NULL)");
        // autoId is the generated key. filterJson holds its text as given, and randomize is stored
        // as 0 or 1.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `widgets` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `pageCode` TEXT, `name` TEXT, `nameRu` TEXT, `type` TEXT, `dataType` TEXT, `columnCount` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `randomize` INTEGER NOT NULL, `filterJson` TEXT)");
        // All of a banner's items sit in the single bannerItemsString text column rather than in a
        // table of their own. width, height and gridColumnCount are NOT NULL integers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `banners` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `pageCode` TEXT, `pageName` TEXT, `name` TEXT, `nameRu` TEXT, `description` TEXT, `descriptionRu` TEXT, `sortOrder` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isShowTitle` INTEGER NOT NULL, `type` TEXT, `method` TEXT, `bannerItemsString` TEXT, `gridColumnCount` INTEGER NOT NULL)");
        // Room's bookkeeping table; the row written next holds the identity hash that later opens
        // compare against.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites an existing row with the same id, so running this again
        // does not fail.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '318801984fa4774fb735c6753c513de8')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `category`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chatrooms`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `filters`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `filtervalue`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `filtercategories`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `address`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_address`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `carriers`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cartitems`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `widgets`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `banners`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Sets up Room's change tracking on the connection each time it opens; without it, writes
        // would not re-run observed queries.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Drops the triggers Room keeps for FTS tables before migrations run. No entity here is an
        // FTS table, so there are none to drop.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // Sized to the 14 category columns. The Column arguments are the name, declared type, NOT
        // NULL flag, position in the primary key (1 for the only key column, 0 otherwise), default
        // value (none) and where the definition came from. The map is keyed by name, so the order
        // of the put calls does not matter.
        final Map<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(14);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nid is key position 1, matching PRIMARY KEY(`nid`) in createAllTables; id is position 0
        // like any ordinary column.
        _columnsCategory.put("nid", new TableInfo.Column("nid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("colorCode", new TableInfo.Column("colorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isImageRequired", new TableInfo.Column("isImageRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("maxImageCount", new TableInfo.Column("maxImageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("categorytype", new TableInfo.Column("categorytype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("leaf", new TableInfo.Column("leaf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("hasChilds", new TableInfo.Column("hasChilds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isSpecial", new TableInfo.Column("isSpecial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty, because no table here declares foreign keys or indices. An index added to the
        // file by other means would therefore make the read table differ and fail.
        final Set<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // Reads the live table's columns, keys and indices from the file. A missing table reads
        // back with no columns and so fails the comparison.
        final TableInfo _existingCategory = TableInfo.read(connection, "category");
        // Equality covers every column's name, type, NOT NULL flag, key position and default, so
        // changing any of them in one place only makes this fail.
        if (!_infoCategory.equals(_existingCategory)) {
          // The message names the table and entity class and prints the expected and found shapes,
          // which is the text shown when Room rejects the file.
          return new RoomOpenDelegate.ValidationResult(false, "category(com.bm.nesipetsin.model.general.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // The 24 chatrooms columns. id is key position 1, and the three count and order columns
        // are the only NOT NULL ones.
        final Map<String, TableInfo.Column> _columnsChatRoom = new HashMap<String, TableInfo.Column>(24);
        _columnsChatRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("productPrice", new TableInfo.Column("productPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("productThumbUrl", new TableInfo.Column("productThumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("recipientName", new TableInfo.Column("recipientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("lastMessageOwner", new TableInfo.Column("lastMessageOwner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("lastMessageType", new TableInfo.Column("lastMessageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("senderThumb", new TableInfo.Column("senderThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("recipientThumb", new TableInfo.Column("recipientThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("productUsername", new TableInfo.Column("productUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("saleOrderId", new TableInfo.Column("saleOrderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("facilityName", new TableInfo.Column("facilityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("facilityThumb", new TableInfo.Column("facilityThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRoom.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatRoom = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRoom = new TableInfo("chatrooms", _columnsChatRoom, _foreignKeysChatRoom, _indicesChatRoom);
        final TableInfo _existingChatRoom = TableInfo.read(connection, "chatrooms");
        if (!_infoChatRoom.equals(_existingChatRoom)) {
          return new RoomOpenDelegate.ValidationResult(false, "chatrooms(com.bm.nesipetsin.model.general.ChatRoom).\n"
                  + " Expected:\n" + _infoChatRoom + "\n"
                  + " Found:\n" + _existingChatRoom);
        }
        // Ten columns. id is the key and filterId an ordinary NOT NULL column, matching the
        // filters CREATE statement.
        final Map<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(10);
        _columnsFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("filterType", new TableInfo.Column("filterType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("isMultiselected", new TableInfo.Column("isMultiselected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("isFilterRequired", new TableInfo.Column("isFilterRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("filterGroup", new TableInfo.Column("filterGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("parentFilter", new TableInfo.Column("parentFilter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilter.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilter = new TableInfo("filters", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        final TableInfo _existingFilter = TableInfo.read(connection, "filters");
        if (!_infoFilter.equals(_existingFilter)) {
          return new RoomOpenDelegate.ValidationResult(false, "filters(com.bm.nesipetsin.model.general.Filter).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        // Ten filtervalue columns, with the same NOT NULL split as the CREATE statement: integers
        // required, text nullable.
        final Map<String, TableInfo.Column> _columnsFilterValue = new HashMap<String, TableInfo.Column>(10);
        _columnsFilterValue.put("filterValueId", new TableInfo.Column("filterValueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("parentFilterValue", new TableInfo.Column("parentFilterValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key is id even though it is only the third column in the CREATE statement; since the
        // map is keyed by name, column order plays no part.
        _columnsFilterValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("valueRu", new TableInfo.Column("valueRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("filterName", new TableInfo.Column("filterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterValue.put("filterNameRu", new TableInfo.Column("filterNameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFilterValue = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFilterValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterValue = new TableInfo("filtervalue", _columnsFilterValue, _foreignKeysFilterValue, _indicesFilterValue);
        final TableInfo _existingFilterValue = TableInfo.read(connection, "filtervalue");
        if (!_infoFilterValue.equals(_existingFilterValue)) {
          return new RoomOpenDelegate.ValidationResult(false, "filtervalue(com.bm.nesipetsin.model.general.FilterValue).\n"
                  + " Expected:\n" + _infoFilterValue + "\n"
                  + " Found:\n" + _existingFilterValue);
        }
        // Four columns, all NOT NULL integers. Only id is a key, so nothing requires a category
        // and filter pair to be unique.
        final Map<String, TableInfo.Column> _columnsFilterCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsFilterCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCategory.put("categoryFilterId", new TableInfo.Column("categoryFilterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterCategory.put("filterId", new TableInfo.Column("filterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFilterCategory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFilterCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterCategory = new TableInfo("filtercategories", _columnsFilterCategory, _foreignKeysFilterCategory, _indicesFilterCategory);
        final TableInfo _existingFilterCategory = TableInfo.read(connection, "filtercategories");
        if (!_infoFilterCategory.equals(_existingFilterCategory)) {
          return new RoomOpenDelegate.ValidationResult(false, "filtercategories(com.bm.nesipetsin.model.general.FilterCategory).\n"
                  + " Expected:\n" + _infoFilterCategory + "\n"
                  + " Found:\n" + _existingFilterCategory);
        }
        // Seven address columns. latitude and longitude are expected as REAL NOT NULL, as in the
        // CREATE statement.
        final Map<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(7);
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("addressId", new TableInfo.Column("addressId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(connection, "address");
        if (!_infoAddress.equals(_existingAddress)) {
          return new RoomOpenDelegate.ValidationResult(false, "address(com.bm.nesipetsin.model.general.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // Ten user_address columns. userAddressId, not id, is key position 1.
        final Map<String, TableInfo.Column> _columnsUserAddress = new HashMap<String, TableInfo.Column>(10);
        _columnsUserAddress.put("userAddressId", new TableInfo.Column("userAddressId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("addressId", new TableInfo.Column("addressId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("addressName", new TableInfo.Column("addressName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("addressDetails", new TableInfo.Column("addressDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("otherDetails", new TableInfo.Column("otherDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("contactFullName", new TableInfo.Column("contactFullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserAddress = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAddress = new TableInfo("user_address", _columnsUserAddress, _foreignKeysUserAddress, _indicesUserAddress);
        final TableInfo _existingUserAddress = TableInfo.read(connection, "user_address");
        if (!_infoUserAddress.equals(_existingUserAddress)) {
          return new RoomOpenDelegate.ValidationResult(false, "user_address(com.bm.nesipetsin.model.general.UserAddress).\n"
                  + " Expected:\n" + _infoUserAddress + "\n"
                  + " Found:\n" + _existingUserAddress);
        }
        // Ten carrier columns, with autoId as the key and id as a plain NOT NULL integer.
        final Map<String, TableInfo.Column> _columnsCarrier = new HashMap<String, TableInfo.Column>(10);
        _columnsCarrier.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarrier.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCarrier = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCarrier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarrier = new TableInfo("carriers", _columnsCarrier, _foreignKeysCarrier, _indicesCarrier);
        final TableInfo _existingCarrier = TableInfo.read(connection, "carriers");
        if (!_infoCarrier.equals(_existingCarrier)) {
          return new RoomOpenDelegate.ValidationResult(false, "carriers(com.bm.nesipetsin.model.general.Carrier).\n"
                  + " Expected:\n" + _infoCarrier + "\n"
                  + " Found:\n" + _existingCarrier);
        }
        // Seventeen columns. price and the two quantity columns are REAL, the flag columns
        // INTEGER, and all of these are NOT NULL.
        final Map<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(17);
        _columnsCartItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("product_quantity", new TableInfo.Column("product_quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("product_item_selected", new TableInfo.Column("product_item_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("productAttributeId", new TableInfo.Column("productAttributeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("productAttributeName", new TableInfo.Column("productAttributeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("facilityId", new TableInfo.Column("facilityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("facilityName", new TableInfo.Column("facilityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("facilityThumbUrl", new TableInfo.Column("facilityThumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("organizationId", new TableInfo.Column("organizationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("maxQuantity", new TableInfo.Column("maxQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCartItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCartItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartItem = new TableInfo("cartitems", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
        final TableInfo _existingCartItem = TableInfo.read(connection, "cartitems");
        if (!_infoCartItem.equals(_existingCartItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "cartitems(com.bm.nesipetsin.model.general.CartItem).\n"
                  + " Expected:\n" + _infoCartItem + "\n"
                  + " Found:\n" + _existingCartItem);
        }
        // Eleven widget columns, with autoId as the key. type and dataType are nullable text.
        final Map<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(11);
        _columnsWidget.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("pageCode", new TableInfo.Column("pageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("columnCount", new TableInfo.Column("columnCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("randomize", new TableInfo.Column("randomize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidget.put("filterJson", new TableInfo.Column("filterJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidget = new TableInfo("widgets", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final TableInfo _existingWidget = TableInfo.read(connection, "widgets");
        if (!_infoWidget.equals(_existingWidget)) {
          return new RoomOpenDelegate.ValidationResult(false, "widgets(com.bm.nesipetsin.model.general.Widget).\n"
                  + " Expected:\n" + _infoWidget + "\n"
                  + " Found:\n" + _existingWidget);
        }
        // Sixteen banner columns, with autoId as the key. bannerItemsString is nullable text, and
        // gridColumnCount is a required integer.
        final Map<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(16);
        _columnsBanner.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("pageCode", new TableInfo.Column("pageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("descriptionRu", new TableInfo.Column("descriptionRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("isShowTitle", new TableInfo.Column("isShowTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("bannerItemsString", new TableInfo.Column("bannerItemsString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("gridColumnCount", new TableInfo.Column("gridColumnCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banners", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(connection, "banners");
        if (!_infoBanner.equals(_existingBanner)) {
          return new RoomOpenDelegate.ValidationResult(false, "banners(com.bm.nesipetsin.model.general.Banner).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // Reached only when all eleven tables matched their expected shape.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Room builds this once per database. There are no FTS shadow tables and no database views, so
  // both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tables whose writes re-run the Flowable and LiveData queries of the DAOs.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category", "chatrooms", "filters", "filtervalue", "filtercategories", "address", "user_address", "carriers", "cartitems", "widgets", "banners");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from each listed table but keeps the tables and the master row. The false
    // argument says there are no foreign keys to defer, which holds because every foreign key set
    // above is empty.
    super.performClear(false, "category", "chatrooms", "filters", "filtervalue", "filtercategories", "address", "user_address", "carriers", "cartitems", "widgets", "banners");
  }

  // Room reads this map when the database is built, to match each DAO with the converter classes
  // it expects to be supplied as instances. Each list comes from that DAO's implementation.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FilterDao.class, FilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterValueDao.class, FilterValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatroomDao.class, ChatroomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterCategoryDao.class, FilterCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAddressDao.class, UserAddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarrierDao.class, CarrierDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CartItemDao.class, CartItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WidgetDao.class, WidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerDao.class, BannerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The first call builds the DAO while holding this database's lock. The null check is repeated
  // inside the lock because another thread may have built the DAO while this one waited. Later
  // calls return the same object without locking.
  @Override
  public FilterDao filterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          // The DAO receives this database and runs its queries through it, so all DAOs share one
          // set of connections and one invalidation tracker.
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  // Same build-once pattern as filterDao, and the same instance is returned on every later call.
  @Override
  public FilterValueDao filterValueDao() {
    if (_filterValueDao != null) {
      return _filterValueDao;
    } else {
      synchronized(this) {
        if(_filterValueDao == null) {
          _filterValueDao = new FilterValueDao_Impl(this);
        }
        return _filterValueDao;
      }
    }
  }

  // Same build-once pattern; a second caller racing the first gets the DAO the first one built.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same build-once pattern, keyed on its own volatile field.
  @Override
  public ChatroomDao chatroomDao() {
    if (_chatroomDao != null) {
      return _chatroomDao;
    } else {
      synchronized(this) {
        if(_chatroomDao == null) {
          _chatroomDao = new ChatroomDao_Impl(this);
        }
        return _chatroomDao;
      }
    }
  }

  @Override
  public FilterCategoryDao filterCategoryDao() {
    if (_filterCategoryDao != null) {
      return _filterCategoryDao;
    } else {
      synchronized(this) {
        if(_filterCategoryDao == null) {
          _filterCategoryDao = new FilterCategoryDao_Impl(this);
        }
        return _filterCategoryDao;
      }
    }
  }

  // Same build-once pattern; this DAO is created only if some caller asks for it.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public UserAddressDao userAddressDao() {
    if (_userAddressDao != null) {
      return _userAddressDao;
    } else {
      synchronized(this) {
        if(_userAddressDao == null) {
          _userAddressDao = new UserAddressDao_Impl(this);
        }
        return _userAddressDao;
      }
    }
  }

  @Override
  public CarrierDao carrierDao() {
    if (_carrierDao != null) {
      return _carrierDao;
    } else {
      synchronized(this) {
        if(_carrierDao == null) {
          _carrierDao = new CarrierDao_Impl(this);
        }
        return _carrierDao;
      }
    }
  }

  // Same build-once pattern, with one CartItemDao_Impl per database instance.
  @Override
  public CartItemDao cartItemDao() {
    if (_cartItemDao != null) {
      return _cartItemDao;
    } else {
      synchronized(this) {
        if(_cartItemDao == null) {
          _cartItemDao = new CartItemDao_Impl(this);
        }
        return _cartItemDao;
      }
    }
  }

  @Override
  public WidgetDao widgetDao() {
    if (_widgetDao != null) {
      return _widgetDao;
    } else {
      synchronized(this) {
        if(_widgetDao == null) {
          _widgetDao = new WidgetDao_Impl(this);
        }
        return _widgetDao;
      }
    }
  }

  // Same build-once pattern; this is the last of the eleven getters, and each one locks on the
  // same database object.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }
}
