/*
 * Stores the app's local data in one SQLite file with eight tables: users, accounts, FTP settings,
 * lead statuses and sub-statuses, campaign leads, call recordings and attendance. Callers
 * construct a Database with a Context and then call its typed methods; each public method calls
 * open() itself, runs its SQL and calls close() before returning, so callers never open or close
 * it by hand. Insert methods copy a model's getters into ContentValues and pass them to
 * InsertData, which reports success as a boolean. Query methods walk a Cursor and copy each row
 * into a new model, returning an empty list when nothing matches. The lead queries read the User
 * table first and filter by the ID of its first row, so they need at least one User row.
 */
package in.calbelio.homebookingindia.Global;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.calbelio.homebookingindia.Models.AccountsModel;
import in.calbelio.homebookingindia.Models.AttendanceModel;
import in.calbelio.homebookingindia.Models.Campaign_Lead_CallRecorder_Model;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.Models.FTPModel;
import in.calbelio.homebookingindia.Models.LeadStatusModel;
import in.calbelio.homebookingindia.Models.SubLeadStatusModel;
import in.calbelio.homebookingindia.Models.UserModel;

import java.util.ArrayList;

public class Database
{

    /**
     * Used only to build the helper; the helper needs it to locate and create the database file.
     */
    private final Context context;
    /**
     * One helper per Database instance; its close() also closes the connection that open()
     * obtained, which is how every method releases the database.
     */
    private DatabaseHelper DBHelper;
    /**
     * Set only by open(); every method reads it after calling open(), so it is never used before
     * the first open.
     */
    private SQLiteDatabase db;


    /**
     * Nothing touches disk here; the file and its tables are created on the first open(), when the
     * helper first asks for a writable database.
     */
    public Database(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }


    /**
     * Creates the schema the first time the database file is opened; every table and column name
     * comes from the constants of the outer class, so a renamed constant changes the schema of
     * newly created files only.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {

        DatabaseHelper(Context context)
        {
            // The null factory selects the platform's default Cursor; DATABASE_VERSION is what
            // SQLiteOpenHelper compares with the stored version to decide whether to call
            // onUpgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when the file does not exist yet, and creates all eight tables with every
         * column typed TEXT, so numbers and dates are stored and compared as text.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            try
            {
                // ID is the primary key, so inserting a second user with the same ID fails and
                // User_insertData returns false.
                String CREATE_TABLE_User = "create table " + User_TABLE_NAME + " (" + User_COLUMN_ID + " TEXT primary key, " + User_COLUMN_UserName + " TEXT );";
                db.execSQL(CREATE_TABLE_User);

                String CREATE_TABLE_Accounts = "create table " + Accounts_TABLE_NAME + " (" + Accounts_COLUMN_ID + " TEXT primary key, " + Accounts_COLUMN_UserName + " TEXT );";
                db.execSQL(CREATE_TABLE_Accounts);

                // FTP_HOST is the key, so a second row with the same host is rejected, while rows
                // with different hosts can pile up.
                String CREATE_TABLE_FTP = "create table " + FTP_TABLE_NAME + " (" + FTP_COLUMN_HOST + " TEXT primary key, " + FTP_COLUMN_PORT + " TEXT, " + FTP_COLUMN_USER + " TEXT, " + FTP_COLUMN_PASS + " TEXT  );";
                db.execSQL(CREATE_TABLE_FTP);

                String CREATE_TABLE_LeadStatus = "create table " + LeadStatus_TABLE_NAME + " (" + LeadStatus_COLUMN_ID + " TEXT primary key, " + LeadStatus_COLUMN_LeadStatusName + " TEXT, " + LeadStatus_COLUMN_Followup + " TEXT  );";
                db.execSQL(CREATE_TABLE_LeadStatus);

                // LeadStatusID holds the LeadStatus ID this sub-status belongs to;
                // getSubLeadStatusData_List filters on it, but SQLite does not enforce the link.
                String CREATE_TABLE_SubLeadStatus = "create table " + SubLeadStatus_TABLE_NAME + " (" + SubLeadStatus_COLUMN_ID + " TEXT primary key, " + SubLeadStatus_COLUMN_SubLeadStatusName + " TEXT, " + SubLeadStatus_COLUMN_LeadStatusID + " TEXT  );";
                db.execSQL(CREATE_TABLE_SubLeadStatus);

                // No primary key, so the same CampaignID, ProjectID and LeadID can be inserted
                // twice. The column order here fixes cursor positions 0 to 12, which
                // getCampaign_Lead_Data relies on when it reads extra columns by number from
                // position 14.
                String CREATE_TABLE_Campaign_Lead = "create table " + Campaign_Lead_TABLE_NAME + " (" + Campaign_Lead_COLUMN_CampaignID + " TEXT, "
                        + Campaign_Lead_COLUMN_ProjectID + " TEXT, " + Campaign_Lead_COLUMN_LeadID + " TEXT, " + Campaign_Lead_COLUMN_CampaignName + " TEXT, "
                        + Campaign_Lead_COLUMN_ProjectName + " TEXT, " + Campaign_Lead_COLUMN_LeadName + " TEXT, " + Campaign_Lead_COLUMN_MobileNo + " TEXT, "
                        + Campaign_Lead_COLUMN_MobileNo_2 + " TEXT, " + Campaign_Lead_COLUMN_LeadStatusID + " TEXT, " + Campaign_Lead_COLUMN_SubLeadStatusID + " TEXT, "
                        + Campaign_Lead_COLUMN_Followup + " TEXT, " + Campaign_Lead_COLUMN_AccountID + " TEXT, " + Campaign_Lead_COLUMN_Remarks + " TEXT  );";
                db.execSQL(CREATE_TABLE_Campaign_Lead);

                // No primary key either; rows are told apart by the lead IDs together with
                // CallDateTime and FileName.
                String CREATE_TABLE_Campaign_Lead_CallRecorder = "create table " + Campaign_Lead_CallRecorder_TABLE_NAME + " (" + Campaign_Lead_CallRecorder_COLUMN_CampaignID + " TEXT, "
                        + Campaign_Lead_CallRecorder_COLUMN_ProjectID + " TEXT, " + Campaign_Lead_CallRecorder_COLUMN_LeadID + " TEXT, " + Campaign_Lead_CallRecorder_COLUMN_MobileNo + " TEXT, "
                        + Campaign_Lead_CallRecorder_COLUMN_CallDateTime + " TEXT, " + Campaign_Lead_CallRecorder_COLUMN_FileName + " TEXT, "
                        + Campaign_Lead_CallRecorder_COLUMN_Outgoing_Incoming + " TEXT, " + Campaign_Lead_CallRecorder_COLUMN_Uploaded + " TEXT  );";
                db.execSQL(CREATE_TABLE_Campaign_Lead_CallRecorder);

                // ID is the text primary key that Attendance_insertData fills with the current
                // maximum plus one.
                String CREATE_TABLE_Attendance = "create table " + Attendance_TABLE_NAME + " (" + Attendance_COLUMN_ID + " TEXT primary key, " + Attendance_COLUMN_AccountID + " TEXT, "
                        + Attendance_COLUMN_Checkin_Latitude + " TEXT, " + Attendance_COLUMN_Checkin_Longitude + " TEXT, " + Attendance_COLUMN_Checkin_MockSettingsON + " TEXT, "
                        + Attendance_COLUMN_Checkin_BatteryLevel + " TEXT, " + Attendance_COLUMN_Checkout_Latitude + " TEXT, " + Attendance_COLUMN_Checkout_Longitude + " TEXT, "
                        + Attendance_COLUMN_Checkout_MockSettingsON + " TEXT, " + Attendance_COLUMN_Checkout_BatteryLevel + " TEXT, " + Attendance_COLUMN_Checkin + " TEXT, " + Attendance_COLUMN_Checkout + " TEXT  );";
                db.execSQL(CREATE_TABLE_Attendance);
            }
            catch (SQLException e)
            {
                // A failing CREATE skips every table after it, yet onCreate still returns
                // normally, so the version is recorded and onCreate is not run again for this
                // file.
                e.printStackTrace();
            }
        }

        /**
         * Does nothing, so raising DATABASE_VERSION would leave the existing tables exactly as
         * they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }

    /**
     * Returns this so a call can be chained; a failure to open surfaces as the SQLException in the
     * signature.
     */
    public Database open() throws SQLException
    {
        // On the first call for a new file this is where the helper runs onCreate.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database that db refers to; the field keeps the stale
     * reference until the next open() replaces it.
     */
    public void close()
    {
        DBHelper.close();
    }

    /**
     * insert returns -1 instead of throwing when the row is rejected, for example on a duplicate
     * primary key; this then returns false, and so does every *_insertData method.
     */
    public boolean InsertData(String TABLE_NAME, ContentValues contentValue)
    {
        // Each insert gets its own open and close, so no transaction spans two calls: a batch of
        // inserts commits row by row.
        open();
        long row = db.insert(TABLE_NAME, null, contentValue);
        close();
        return row != -1;
    }

    /**
     * Runs one caller-supplied statement that returns no rows, for updates and deletes the typed
     * methods do not offer.
     */
    public void DoCommond(String strQuery)
    {
        open();
        // An SQLException from execSQL reaches the caller directly, and close() on the next line
        // is then skipped.
        db.execSQL(strQuery);
        close();
    }

    public static final String DATABASE_NAME = "HomeBookingIndia.db";
    /**
     * Stored by SQLiteOpenHelper in the file; a file created at version 1 never has onUpgrade
     * called while this stays 1.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String User_TABLE_NAME = "User";
    public static final String User_COLUMN_ID = "ID";
    public static final String User_COLUMN_UserName = "UserName";

    /**
     * Returns false when the ID already exists, through InsertData's -1 check.
     */
    public boolean User_insertData(UserModel model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(User_COLUMN_ID, model.getID());
        contentValue.put(User_COLUMN_UserName, model.getUserName());
        return InsertData(User_TABLE_NAME, contentValue);
    }

    /**
     * Returns every user row, and the lead methods take element 0 of this list as the current
     * user, so this sort order decides which row that is.
     */
    public ArrayList<UserModel> getUserData()
    {
        ArrayList<UserModel> modelList = new ArrayList<UserModel>();
        Cursor res;
        open();
        // Sorts by UserName descending; with one row the order does not matter.
        res = db.rawQuery("select * from " + User_TABLE_NAME + " Order By " + User_COLUMN_UserName + " Desc", null);
        // moveToFirst is called only when there are rows, because the do-while reads a row before
        // testing; an empty table yields an empty list.
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                modelList.add(new UserModel(res.getString(res.getColumnIndex(User_COLUMN_ID)),
                        res.getString(res.getColumnIndex(User_COLUMN_UserName))));
            }
            while (res.moveToNext());
        }
        // The cursor is closed before the database so that no cursor is left open on a closed
        // connection.
        res.close();
        close();
        return modelList;
    }


    //          Accounts

    public static final String Accounts_TABLE_NAME = "Accounts";
    public static final String Accounts_COLUMN_ID = "ID";
    public static final String Accounts_COLUMN_UserName = "UserName";

    /**
     * ID is the key, so the same account ID can be stored only once; a repeat returns false.
     */
    public boolean Accounts_insertData(AccountsModel model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(Accounts_COLUMN_ID, model.getID());
        contentValue.put(Accounts_COLUMN_UserName, model.getUserName());
        return InsertData(Accounts_TABLE_NAME, contentValue);
    }

    /**
     * Builds one list in two passes, so the account whose ID equals the User table's ID comes
     * first and all other accounts follow, each pass sorted by UserName descending.
     */
    public ArrayList<AccountsModel> getAccountsData()
    {
        ArrayList<AccountsModel> modelList = new ArrayList<AccountsModel>();
        Cursor res;
        open();
        // The scalar subquery takes the first User row only. If User is empty it yields NULL, and
        // "= NULL" matches nothing, so this pass returns no rows.
        res = db.rawQuery("select * from " + Accounts_TABLE_NAME + " Where " + Accounts_COLUMN_ID + " = (Select " + User_COLUMN_ID + " From " + User_TABLE_NAME + ") Order By " + Accounts_COLUMN_UserName + " Desc", null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                modelList.add(new AccountsModel(res.getString(res.getColumnIndex(Accounts_COLUMN_ID)),
                        res.getString(res.getColumnIndex(Accounts_COLUMN_UserName))));
            }
            while (res.moveToNext());
        }
        res.close();

        // "<> NULL" also matches nothing, so an empty User table makes the whole method return an
        // empty list even when Accounts has rows.
        res = db.rawQuery("select * from " + Accounts_TABLE_NAME + " Where " + Accounts_COLUMN_ID + " <> (Select " + User_COLUMN_ID + " From " + User_TABLE_NAME + ") Order By " + Accounts_COLUMN_UserName + " Desc", null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                modelList.add(new AccountsModel(res.getString(res.getColumnIndex(Accounts_COLUMN_ID)),
                        res.getString(res.getColumnIndex(Accounts_COLUMN_UserName))));
            }
            while (res.moveToNext());
        }
        res.close();

        // Both passes share one open connection, which is closed only after the second cursor is
        // done.
        close();
        return modelList;
    }

    /**
     * Looks accounts up by exact UserName; the ORDER BY has no effect, since all matching rows
     * share that name.
     */
    public ArrayList<AccountsModel> getAccountsData(String UserName)
    {
        ArrayList<AccountsModel> modelList = new ArrayList<AccountsModel>();
        Cursor res;
        open();
        // The name is bound as a parameter, not spliced into the SQL. A null name is turned into
        // the text "null" by String.valueOf and matches only an account literally named that.
        res = db.rawQuery("select * from " + Accounts_TABLE_NAME + " Where " + Accounts_COLUMN_UserName + "=? Order By " + Accounts_COLUMN_UserName + " Desc",
                new String[]{String.valueOf(UserName)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                modelList.add(new AccountsModel(res.getString(res.getColumnIndex(Accounts_COLUMN_ID)),
                        res.getString(res.getColumnIndex(Accounts_COLUMN_UserName))));
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    //          FTP

    public static final String FTP_TABLE_NAME = "FTP_Master";
    public static final String FTP_COLUMN_HOST = "FTP_HOST";
    public static final String FTP_COLUMN_PORT = "FTP_PORT";
    public static final String FTP_COLUMN_USER = "FTP_USER";
    public static final String FTP_COLUMN_PASS = "FTP_PASS";

    /**
     * Rejected when the host is already stored, since FTP_HOST is the primary key.
     */
    public boolean FTP_insertData(FTPModel model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(FTP_COLUMN_HOST, model.getHOST());
        contentValue.put(FTP_COLUMN_PORT, model.getPORT());
        contentValue.put(FTP_COLUMN_USER, model.getUSER());
        contentValue.put(FTP_COLUMN_PASS, model.getPASS());
        return InsertData(FTP_TABLE_NAME, contentValue);
    }

    /**
     * Folds the table into a single model; an empty table returns a model on which no setter was
     * called.
     */
    public FTPModel getFTPData()
    {
        FTPModel model = new FTPModel();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + FTP_TABLE_NAME, null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                // Each row overwrites the previous one, so with several rows the model ends up
                // holding the values of the last row the cursor returns.
                model.setHOST(res.getString(res.getColumnIndex(FTP_COLUMN_HOST)));
                model.setPORT(res.getString(res.getColumnIndex(FTP_COLUMN_PORT)));
                model.setUSER(res.getString(res.getColumnIndex(FTP_COLUMN_USER)));
                model.setPASS(res.getString(res.getColumnIndex(FTP_COLUMN_PASS)));
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return model;
    }

    //          Lead status

    public static final String LeadStatus_TABLE_NAME = "LeadStatus";
    public static final String LeadStatus_COLUMN_ID = "ID";
    public static final String LeadStatus_COLUMN_LeadStatusName = "LeadStatusName";
    public static final String LeadStatus_COLUMN_Followup = "Followup";

    /**
     * ID is the key; Followup is the text flag that getCampaign_Lead_Data compares with '1' to
     * tell follow-up statuses from the others.
     */
    public boolean LeadStatus_insertData(LeadStatusModel model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(LeadStatus_COLUMN_ID, model.getID());
        contentValue.put(LeadStatus_COLUMN_LeadStatusName, model.getLeadStatusName());
        contentValue.put(LeadStatus_COLUMN_Followup, model.getFollowup());
        return InsertData(LeadStatus_TABLE_NAME, contentValue);
    }

    /**
     * Returns every status. The IDs are text, so they sort character by character: "10" comes
     * before "9".
     */
    public ArrayList<LeadStatusModel> getLeadStatusData_List()
    {
        ArrayList<LeadStatusModel> modelList = new ArrayList<LeadStatusModel>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + LeadStatus_TABLE_NAME + " Order By " + LeadStatus_COLUMN_ID, null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                LeadStatusModel model = new LeadStatusModel();
                model.setID(res.getString(res.getColumnIndex(LeadStatus_COLUMN_ID)));
                model.setLeadStatusName(res.getString(res.getColumnIndex(LeadStatus_COLUMN_LeadStatusName)));
                model.setFollowup(res.getString(res.getColumnIndex(LeadStatus_COLUMN_Followup)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Fetches the status with the given ID; because ID is the primary key the list has at most one
     * element.
     */
    public ArrayList<LeadStatusModel> getLeadStatusData(String LeadStatusID)
    {
        ArrayList<LeadStatusModel> modelList = new ArrayList<LeadStatusModel>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + LeadStatus_TABLE_NAME + " Where " + LeadStatus_COLUMN_ID + "=? Order By " + LeadStatus_COLUMN_ID,
                new String[]{String.valueOf(LeadStatusID)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                LeadStatusModel model = new LeadStatusModel();
                model.setID(res.getString(res.getColumnIndex(LeadStatus_COLUMN_ID)));
                model.setLeadStatusName(res.getString(res.getColumnIndex(LeadStatus_COLUMN_LeadStatusName)));
                model.setFollowup(res.getString(res.getColumnIndex(LeadStatus_COLUMN_Followup)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    public static final String SubLeadStatus_TABLE_NAME = "SubLeadStatus";
    public static final String SubLeadStatus_COLUMN_ID = "ID";
    public static final String SubLeadStatus_COLUMN_SubLeadStatusName = "SubLeadStatusName";
    public static final String SubLeadStatus_COLUMN_LeadStatusID = "LeadStatusID";

    /**
     * Stores a sub-status under its parent LeadStatus ID; a repeated ID is rejected and returns
     * false.
     */
    public boolean SubLeadStatus_insertData(SubLeadStatusModel model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(SubLeadStatus_COLUMN_ID, model.getID());
        contentValue.put(SubLeadStatus_COLUMN_SubLeadStatusName, model.getSubLeadStatusName());
        contentValue.put(SubLeadStatus_COLUMN_LeadStatusID, model.getLeadStatusID());
        return InsertData(SubLeadStatus_TABLE_NAME, contentValue);
    }

    /**
     * Lists the sub-statuses of one lead status, matched on the parent ID column rather than on
     * this table's own key, sorted by ID as text.
     */
    public ArrayList<SubLeadStatusModel> getSubLeadStatusData_List(String LeadStatusID)
    {
        ArrayList<SubLeadStatusModel> modelList = new ArrayList<SubLeadStatusModel>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + SubLeadStatus_TABLE_NAME + " Where " + SubLeadStatus_COLUMN_LeadStatusID + "=? Order By " + SubLeadStatus_COLUMN_ID,
                new String[]{String.valueOf(LeadStatusID)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                SubLeadStatusModel model = new SubLeadStatusModel();
                model.setID(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_ID)));
                model.setSubLeadStatusName(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_SubLeadStatusName)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_LeadStatusID)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Fetches one sub-status by its own ID; the primary key limits the list to zero or one
     * element.
     */
    public ArrayList<SubLeadStatusModel> getSubLeadStatusData(String SubLeadStatusID)
    {
        ArrayList<SubLeadStatusModel> modelList = new ArrayList<SubLeadStatusModel>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + SubLeadStatus_TABLE_NAME + " Where " + SubLeadStatus_COLUMN_ID + "=? Order By " + SubLeadStatus_COLUMN_ID,
                new String[]{String.valueOf(SubLeadStatusID)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                SubLeadStatusModel model = new SubLeadStatusModel();
                model.setID(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_ID)));
                model.setSubLeadStatusName(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_SubLeadStatusName)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(SubLeadStatus_COLUMN_LeadStatusID)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    //          Leads Received

    public static final String Campaign_Lead_TABLE_NAME = "Campaign_Lead";
    public static final String Campaign_Lead_COLUMN_CampaignID = "CampaignID";
    public static final String Campaign_Lead_COLUMN_ProjectID = "ProjectID";
    public static final String Campaign_Lead_COLUMN_LeadID = "LeadID";
    public static final String Campaign_Lead_COLUMN_CampaignName = "CampaignName";
    public static final String Campaign_Lead_COLUMN_ProjectName = "ProjectName";
    public static final String Campaign_Lead_COLUMN_LeadName = "LeadName";
    public static final String Campaign_Lead_COLUMN_MobileNo = "MobileNo";
    public static final String Campaign_Lead_COLUMN_MobileNo_2 = "MobileNo_2";
    public static final String Campaign_Lead_COLUMN_LeadStatusID = "LeadStatusID";
    public static final String Campaign_Lead_COLUMN_SubLeadStatusID = "SubLeadStatusID";
    public static final String Campaign_Lead_COLUMN_Followup = "Followup";
    public static final String Campaign_Lead_COLUMN_AccountID = "AccountID";
    public static final String Campaign_Lead_COLUMN_Remarks = "Remarks";

    /**
     * Inserts a lead row as given; nothing stops a duplicate, so callers can use
     * Check_Campaign_Lead_Data first to see whether the lead is already stored.
     */
    public boolean Campaign_Lead_insertData(Campaign_Lead_Model model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(Campaign_Lead_COLUMN_CampaignID, model.getCampaignID());
        contentValue.put(Campaign_Lead_COLUMN_ProjectID, model.getProjectID());
        contentValue.put(Campaign_Lead_COLUMN_LeadID, model.getLeadID());
        contentValue.put(Campaign_Lead_COLUMN_CampaignName, model.getCampaignName());
        contentValue.put(Campaign_Lead_COLUMN_ProjectName, model.getProjectName());
        contentValue.put(Campaign_Lead_COLUMN_LeadName, model.getLeadName());
        contentValue.put(Campaign_Lead_COLUMN_MobileNo, model.getMobileNo());
        contentValue.put(Campaign_Lead_COLUMN_MobileNo_2, model.getMobileNo_2());
        contentValue.put(Campaign_Lead_COLUMN_LeadStatusID, model.getLeadStatusID());
        contentValue.put(Campaign_Lead_COLUMN_SubLeadStatusID, model.getSubLeadStatusID());
        contentValue.put(Campaign_Lead_COLUMN_Followup, model.getFollowup());
        contentValue.put(Campaign_Lead_COLUMN_AccountID, model.getAccountID());
        contentValue.put(Campaign_Lead_COLUMN_Remarks, model.getRemarks());
        return InsertData(Campaign_Lead_TABLE_NAME, contentValue);
    }

    /**
     * Lists the current user's leads for one campaign and project, narrowed by Filter. Filter must
     * not be null; "new", "followup" and "overdue" are matched ignoring case, and any other text
     * adds no status or date condition at all.
     */
    public ArrayList<Campaign_Lead_Model> getCampaign_Lead_Data(String CampaignID,String ProjectID,String Filter)
    {
        // Called before open() because getUserData opens and closes the database itself; calling
        // it after open() would leave db closed for the query below. Element 0 is read further
        // down, so the User table must hold at least one row.
        ArrayList<UserModel> arrayListUser = getUserData();
        ArrayList<Campaign_Lead_Model> modelList = new ArrayList<Campaign_Lead_Model>();
        Cursor res;
        open();
        // OrderFollowup replaces an empty Followup with SQLite's current UTC datetime(), so leads
        // without a follow-up sort among those due now rather than ahead of all dated ones. The
        // five strftime columns split Followup into year, month, day, hour and minute, and come
        // out NULL when Followup is empty or not a date. The left join keeps leads whose status
        // has no LeadStatus row.
        String strQuery = "select " + Campaign_Lead_TABLE_NAME + ".*, CASE " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + " When '' Then datetime() Else " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + " End as OrderFollowup," +
                " strftime('%Y', " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%m', " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%d', " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%H', " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + ")," +
                " strftime('%M', " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + ")" +
                "," + LeadStatus_TABLE_NAME + "." + LeadStatus_COLUMN_LeadStatusName +
                " from " + Campaign_Lead_TABLE_NAME + " " +
                "Left Outer Join " + LeadStatus_TABLE_NAME + " on " + LeadStatus_TABLE_NAME + "." + LeadStatus_COLUMN_ID + "=" + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_LeadStatusID +
                " Where " + Campaign_Lead_COLUMN_CampaignID + "=?" +
                " And " + Campaign_Lead_COLUMN_ProjectID + "=? ";

        if(Filter.equalsIgnoreCase("new"))
        {
            // "new" means the lead still carries the status ID '0', compared as text.
            strQuery= strQuery + " And " + Campaign_Lead_COLUMN_LeadStatusID + "='0' ";
        }
        else if(Filter.equalsIgnoreCase("followup"))
        {
            // "followup" keeps leads whose status is flagged Followup='1' and whose follow-up is
            // now or later. Both sides are text, so this works as a time comparison only when
            // Followup and G.getDatabaseDateTime() use the same fixed-width format.
            strQuery= strQuery + " And " + Campaign_Lead_COLUMN_LeadStatusID + " in (Select " + LeadStatus_COLUMN_ID + " From " + LeadStatus_TABLE_NAME + " Where " + LeadStatus_COLUMN_Followup + "='1') " +
                    " And " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + " >='" + G.getDatabaseDateTime() + "' ";
        }
        else if(Filter.equalsIgnoreCase("overdue"))
        {
            // "overdue" uses the same status condition with the opposite comparison, so a dated
            // follow-up lead falls into exactly one of "followup" and "overdue". An empty Followup
            // sorts below any date, so it counts as overdue.
            strQuery= strQuery + " And " + Campaign_Lead_COLUMN_LeadStatusID + " in (Select " + LeadStatus_COLUMN_ID + " From " + LeadStatus_TABLE_NAME + " Where " + LeadStatus_COLUMN_Followup + "='1') " +
                    " And " + Campaign_Lead_TABLE_NAME + "." + Campaign_Lead_COLUMN_Followup + " <'" + G.getDatabaseDateTime() + "' ";
        }

        // Added after the filter so the third bound parameter always lines up with this
        // placeholder, whichever branch ran.
        strQuery = strQuery  + " And " + Campaign_Lead_COLUMN_AccountID + "=? ";
        // Sorts by follow-up time, with empty ones as now, and then by lead name, so leads with
        // the same time appear alphabetically.
        strQuery = strQuery  + " Order By OrderFollowup,"+Campaign_Lead_COLUMN_LeadName;

        // The order of the arguments must match the placeholders: campaign, project, then the user
        // ID from the first User row.
        res = db.rawQuery(strQuery, new String[]{String.valueOf(CampaignID), String.valueOf(ProjectID),
                String.valueOf(arrayListUser.get(0).getID())});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                Campaign_Lead_Model model = new Campaign_Lead_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)));
                model.setLeadID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadID)));
                model.setCampaignName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignName)));
                model.setProjectName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectName)));
                model.setLeadName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadName)));
                model.setMobileNo(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo)));
                model.setMobileNo_2(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo_2)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadStatusID)));
                model.setSubLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_SubLeadStatusID)));
                model.setFollowup(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Followup)));
                model.setAccountID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_AccountID)));
                model.setRemarks(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Remarks)));
                // Positions are counted from the select list: the 13 table columns are 0 to 12,
                // OrderFollowup is 13, the five strftime parts are 14 to 18 and LeadStatusName is
                // 19. Adding a column to Campaign_Lead shifts all of them.
                model.setFollowup_Year(res.getInt(14));
                model.setFollowup_Month(res.getInt(15));
                model.setFollowup_Day(res.getInt(16));
                model.setFollowup_Hour(res.getInt(17));
                model.setFollowup_Minute(res.getInt(18));
                // Works on the raw Followup text rather than the strftime parts, so it gets the
                // same value the model stored above.
                model.setDateDiff(G.getDateMinuteDiff(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Followup))));
                // Position 19 is LeadStatusName from the left join; it is null when the lead's
                // status ID has no LeadStatus row, for example the '0' status of new leads unless
                // such a row exists.
                model.setLeadStatus(res.getString(19));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Returns every stored lead, whatever its account, campaign or status, ordered as in
     * getCampaign_Lead_Data; it reads only the named table columns.
     */
    public ArrayList<Campaign_Lead_Model> getAll_Lead_Data()
    {
        ArrayList<Campaign_Lead_Model> modelList = new ArrayList<Campaign_Lead_Model>();
        Cursor res;
        open();
        // No join here, so Followup needs no table prefix; the empty-date case sorts as now, as in
        // getCampaign_Lead_Data.
        String strQuery = "select " + Campaign_Lead_TABLE_NAME + ".*, CASE " + Campaign_Lead_COLUMN_Followup + " When '' Then datetime() Else " + Campaign_Lead_COLUMN_Followup + " End as OrderFollowup," +
                " strftime('%Y', " + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%m', " + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%d', " + Campaign_Lead_COLUMN_Followup + ")," +
                "strftime('%H', " + Campaign_Lead_COLUMN_Followup + ")," +
                " strftime('%M', " + Campaign_Lead_COLUMN_Followup + ")" +
                " from " + Campaign_Lead_TABLE_NAME + " ";

        strQuery = strQuery  + " Order By OrderFollowup,"+Campaign_Lead_COLUMN_LeadName;

        res = db.rawQuery(strQuery, null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                Campaign_Lead_Model model = new Campaign_Lead_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)));
                model.setLeadID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadID)));
                model.setCampaignName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignName)));
                model.setProjectName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectName)));
                model.setLeadName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadName)));
                model.setMobileNo(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo)));
                model.setMobileNo_2(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo_2)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadStatusID)));
                model.setSubLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_SubLeadStatusID)));
                model.setFollowup(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Followup)));
                model.setAccountID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_AccountID)));
                model.setRemarks(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Remarks)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Returns the stored copies of one lead, identified by campaign, project and lead ID. The
     * table has no key, so a non-empty list means the lead exists, and more than one element means
     * it was inserted more than once.
     */
    public ArrayList<Campaign_Lead_Model> Check_Campaign_Lead_Data(String CampaignID,String ProjectID,String LeadID)
    {
        ArrayList<Campaign_Lead_Model> modelList = new ArrayList<Campaign_Lead_Model>();
        Cursor res;
        open();
        String strQuery = "select * from " + Campaign_Lead_TABLE_NAME + "" +
                " Where " + Campaign_Lead_COLUMN_CampaignID + "=?" +
                " And " + Campaign_Lead_COLUMN_ProjectID + "=?" +
                " And " + Campaign_Lead_COLUMN_LeadID + "=?";

        res = db.rawQuery(strQuery, new String[]{String.valueOf(CampaignID), String.valueOf(ProjectID), String.valueOf(LeadID)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                Campaign_Lead_Model model = new Campaign_Lead_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)));
                model.setLeadID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadID)));
                model.setCampaignName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignName)));
                model.setProjectName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectName)));
                model.setLeadName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadName)));
                model.setMobileNo(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo)));
                model.setMobileNo_2(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo_2)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadStatusID)));
                model.setSubLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_SubLeadStatusID)));
                model.setFollowup(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Followup)));
                model.setAccountID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_AccountID)));
                model.setRemarks(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Remarks)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Builds one summary row per campaign and project of the current user, with counts of new,
     * upcoming follow-up and overdue leads.
     */
    public ArrayList<Campaign_Lead_Model> getCampaign_ProjectData()
    {
        // Read before open() for the same reason as in getCampaign_Lead_Data; an empty User table
        // makes get(0) below throw.
        ArrayList<UserModel> arrayListUser = getUserData();
        ArrayList<Campaign_Lead_Model> modelList = new ArrayList<Campaign_Lead_Model>();
        Cursor res;
        open();
        int total_Campaign_Lead = 0;
        int total_Followup_Lead = 0;
        int total_OverDue_Lead = 0;
        // DISTINCT over the four campaign and project columns turns many lead rows into one row
        // per campaign and project pair.
        String strQuery = "select Distinct " + Campaign_Lead_COLUMN_CampaignID + "," + Campaign_Lead_COLUMN_ProjectID + "," + Campaign_Lead_COLUMN_CampaignName + "," + Campaign_Lead_COLUMN_ProjectName + ""+
                " from " + Campaign_Lead_TABLE_NAME + " Where " + Campaign_Lead_COLUMN_AccountID + "=?";

        res = db.rawQuery(strQuery, new String[]{String.valueOf(arrayListUser.get(0).getID())});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                // Each count is the size of a full getCampaign_Lead_Data list; the capitalised
                // filter names still match because that method compares them ignoring case. A pair
                // with 3 new, 2 upcoming and 1 overdue lead therefore gets "3", "2" and "1".
                total_Campaign_Lead = getCampaign_Lead_Data(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)),res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)), "New").size();
                total_Followup_Lead = getCampaign_Lead_Data(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)),res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)),"Followup").size();
                total_OverDue_Lead = getCampaign_Lead_Data(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)),res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)),"Overdue").size();
                Campaign_Lead_Model model = new Campaign_Lead_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)));
                model.setCampaignName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignName)));
                model.setProjectName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectName)));
                model.setCampaign_Lead_Count(String.valueOf(total_Campaign_Lead));
                model.setFollowup_Lead_Count(String.valueOf(total_Followup_Lead));
                model.setOverDue_Lead_Count(String.valueOf(total_OverDue_Lead));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    public static final String Campaign_Lead_CallRecorder_TABLE_NAME = "Campaign_Lead_CallRecorder";
    public static final String Campaign_Lead_CallRecorder_COLUMN_CampaignID = "CampaignID";
    public static final String Campaign_Lead_CallRecorder_COLUMN_ProjectID = "ProjectID";
    public static final String Campaign_Lead_CallRecorder_COLUMN_LeadID = "LeadID";
    public static final String Campaign_Lead_CallRecorder_COLUMN_MobileNo = "MobileNo";
    public static final String Campaign_Lead_CallRecorder_COLUMN_CallDateTime = "CallDateTime";
    public static final String Campaign_Lead_CallRecorder_COLUMN_FileName = "FileName";
    public static final String Campaign_Lead_CallRecorder_COLUMN_Outgoing_Incoming = "Outgoing_Incoming";
    public static final String Campaign_Lead_CallRecorder_COLUMN_Uploaded = "Uploaded";

    /**
     * Stores a recording entry with its upload flag set to "0", whatever the model holds, so every
     * new entry is listed by getCampaign_Lead_CallRecorder_List.
     */
    public boolean Campaign_Lead_CallRecorder_insertData(Campaign_Lead_CallRecorder_Model model)
    {
        ContentValues contentValue = new ContentValues();
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_CampaignID, model.getCampaignID());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_ProjectID, model.getProjectID());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_LeadID, model.getLeadID());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_MobileNo, model.getMobileNo());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_CallDateTime, model.getCallDateTime());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_FileName, model.getFileName());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_Outgoing_Incoming, model.getOutgoingIncoming());
        contentValue.put(Campaign_Lead_CallRecorder_COLUMN_Uploaded, "0");
        return InsertData(Campaign_Lead_CallRecorder_TABLE_NAME, contentValue);
    }
    
    /**
     * Lists one lead's recordings whose flag is still '0', oldest first, assuming CallDateTime
     * text sorts in time order. The flag is not read into the model, since every row returned has
     * the same value.
     */
    public ArrayList<Campaign_Lead_CallRecorder_Model> getCampaign_Lead_CallRecorder_List(String CampaignID, String ProjectID, String LeadID)
    {
        ArrayList<Campaign_Lead_CallRecorder_Model> modelList = new ArrayList<Campaign_Lead_CallRecorder_Model>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + Campaign_Lead_CallRecorder_TABLE_NAME + " Where "
                + Campaign_Lead_CallRecorder_COLUMN_CampaignID + "=?" +
                " And " + Campaign_Lead_CallRecorder_COLUMN_ProjectID + "=?" +
                " And " + Campaign_Lead_CallRecorder_COLUMN_LeadID + "=?" +
                " And " + Campaign_Lead_CallRecorder_COLUMN_Uploaded + "='0' Order By " + Campaign_Lead_CallRecorder_COLUMN_CallDateTime,
                new String[]{String.valueOf(CampaignID), String.valueOf(ProjectID), String.valueOf(LeadID)});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                Campaign_Lead_CallRecorder_Model model = new Campaign_Lead_CallRecorder_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_ProjectID)));
                model.setLeadID(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_LeadID)));
                model.setMobileNo(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_MobileNo)));
                model.setCallDateTime(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_CallDateTime)));
                model.setFileName(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_FileName)));
                model.setOutgoingIncoming(res.getString(res.getColumnIndex(Campaign_Lead_CallRecorder_COLUMN_Outgoing_Incoming)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Finds leads whose first or second number contains MobileNo anywhere, so a short number can
     * match several leads. An empty string becomes "%%" and matches every lead with either number
     * set.
     */
    public ArrayList<Campaign_Lead_Model> CheckPhoneNumber(String MobileNo)
    {
        ArrayList<Campaign_Lead_Model> modelList = new ArrayList<Campaign_Lead_Model>();
        Cursor res;
        open();
        // DESC applies only to ProjectID: rows are sorted by CampaignID ascending, then by
        // ProjectID descending within each campaign.
        String strQuery = "select * from " + Campaign_Lead_TABLE_NAME + " Where " + Campaign_Lead_COLUMN_MobileNo + " like ? " +
                "Or "+ Campaign_Lead_COLUMN_MobileNo_2 +" like ? Order By " + Campaign_Lead_COLUMN_CampaignID+","+Campaign_Lead_COLUMN_ProjectID+" Desc";

        // Bound as parameters, so the number cannot break the SQL; a '%' or '_' inside MobileNo
        // still acts as a LIKE wildcard.
        res = db.rawQuery(strQuery, new String[]{"%" + MobileNo + "%", "%" + MobileNo + "%"});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                Campaign_Lead_Model model = new Campaign_Lead_Model();
                model.setCampaignID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignID)));
                model.setProjectID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectID)));
                model.setLeadID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadID)));
                model.setCampaignName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_CampaignName)));
                model.setProjectName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_ProjectName)));
                model.setLeadName(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadName)));
                model.setMobileNo(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo)));
                model.setMobileNo_2(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_MobileNo_2)));
                model.setLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_LeadStatusID)));
                model.setSubLeadStatusID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_SubLeadStatusID)));
                model.setFollowup(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Followup)));
                model.setAccountID(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_AccountID)));
                model.setRemarks(res.getString(res.getColumnIndex(Campaign_Lead_COLUMN_Remarks)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    //          Attendance

    public static final String Attendance_TABLE_NAME = "Attendance";
    public static final String Attendance_COLUMN_ID = "ID";
    public static final String Attendance_COLUMN_AccountID = "AccountID";
    public static final String Attendance_COLUMN_Checkin_Latitude = "Checkin_Latitude";
    public static final String Attendance_COLUMN_Checkin_Longitude = "Checkin_Longitude";
    public static final String Attendance_COLUMN_Checkin_MockSettingsON = "Checkin_MockSettingsON";
    public static final String Attendance_COLUMN_Checkin_BatteryLevel = "Checkin_BatteryLevel";
    public static final String Attendance_COLUMN_Checkout_Latitude = "Checkout_Latitude";
    public static final String Attendance_COLUMN_Checkout_Longitude = "Checkout_Longitude";
    public static final String Attendance_COLUMN_Checkout_MockSettingsON = "Checkout_MockSettingsON";
    public static final String Attendance_COLUMN_Checkout_BatteryLevel = "Checkout_BatteryLevel";
    public static final String Attendance_COLUMN_Checkin = "Checkin";
    public static final String Attendance_COLUMN_Checkout = "Checkout";

    /**
     * Returns the largest attendance ID as decimal text, or "0" when there is none, so the next ID
     * can be computed.
     */
    public String getMaxAttendanceID()
    {
        Cursor res;
        open();
        String ID = "0";
        // The IDs are kept as text, so they are compared as numbers: as text, "9" would top "10".
        res = db.rawQuery("select Max(CAST("+ Attendance_COLUMN_ID +" AS INTEGER)) from " + Attendance_TABLE_NAME, null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                // MAX always yields exactly one row, so the loop runs once; on an empty table that
                // row holds NULL and getString returns null.
                ID = res.getString(0);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        // Turns the empty-table NULL into "0", so the first insert gets ID 1; with IDs "9" and
        // "10" stored the result is "10" and the next ID is 11.
        if(ID == null || ID.isEmpty())
            ID = "0";

        return ID;
    }

    /**
     * Adds one attendance row under the next free numeric ID. Integer.valueOf throws
     * NumberFormatException if the maximum is ever not a plain integer.
     */
    public boolean Attendance_insertData(AttendanceModel model)
    {
        ContentValues contentValue = new ContentValues();
        // getMaxAttendanceID must be called before InsertData opens the database, for the same
        // reason: it closes the database when it returns.
        contentValue.put(Attendance_COLUMN_ID, Integer.valueOf(getMaxAttendanceID())+1);
        contentValue.put(Attendance_COLUMN_AccountID, model.getAccountID());
        contentValue.put(Attendance_COLUMN_Checkin_Latitude, model.getCheckin_Latitude());
        contentValue.put(Attendance_COLUMN_Checkin_Longitude, model.getCheckin_Longitude());
        contentValue.put(Attendance_COLUMN_Checkin_MockSettingsON, model.getCheckin_MockSettingsOn());
        contentValue.put(Attendance_COLUMN_Checkin_BatteryLevel, model.getCheckin_BatteryLevel());
        contentValue.put(Attendance_COLUMN_Checkout_Latitude, model.getCheckout_Latitude());
        contentValue.put(Attendance_COLUMN_Checkout_Longitude, model.getCheckout_Longitude());
        contentValue.put(Attendance_COLUMN_Checkout_MockSettingsON, model.getCheckout_MockSettingsOn());
        contentValue.put(Attendance_COLUMN_Checkout_BatteryLevel, model.getCheckout_BatteryLevel());
        contentValue.put(Attendance_COLUMN_Checkin, model.getCheckIn());
        contentValue.put(Attendance_COLUMN_Checkout, model.getCheckOut());
        return InsertData(Attendance_TABLE_NAME, contentValue);
    }

    /**
     * Returns all attendance rows sorted by ID as text, unlike getMaxAttendanceID's numeric
     * maximum, so ID 10 is listed before ID 9.
     */
    public ArrayList<AttendanceModel> getAttendanceData()
    {
        ArrayList<AttendanceModel> modelList = new ArrayList<AttendanceModel>();
        Cursor res;
        open();
        res = db.rawQuery("select * from " + Attendance_TABLE_NAME + " Order By " + Attendance_COLUMN_ID, null);
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                AttendanceModel model = new AttendanceModel();
                model.setID(res.getString(res.getColumnIndex(Attendance_COLUMN_ID)));
                model.setAccountID(res.getString(res.getColumnIndex(Attendance_COLUMN_AccountID)));
                model.setCheckin_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Latitude)));
                model.setCheckin_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Longitude)));
                model.setCheckin_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_MockSettingsON)));
                model.setCheckin_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_BatteryLevel)));
                model.setCheckout_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Latitude)));
                model.setCheckout_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Longitude)));
                model.setCheckout_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_MockSettingsON)));
                model.setCheckout_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_BatteryLevel)));
                model.setCheckIn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin)));
                model.setCheckOut(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Finds attendance rows checked in on the given date that still have an empty Checkout. The
     * date parts are compared as text with strftime's output, which is four digits for the year
     * and two for the month and day.
     */
    public ArrayList<AttendanceModel> Check_Todays_Checkin(String strYear, String strMonth, String strDay)
    {
        Cursor res;

        // A one-character month or day is prefixed with the leading characters of G.strMaxChar,
        // giving a value as long as G.strMaxChar; this must equal strftime's two-digit form for
        // the row to match. Longer values are left as they are, and the year is never padded.
        if(strMonth.length() == 1) strMonth = G.strMaxChar.substring(0, G.strMaxChar.length() - strMonth.length()) + strMonth;
        if(strDay.length() == 1) strDay = G.strMaxChar.substring(0, G.strMaxChar.length() - strDay.length()) + strDay;

        ArrayList<AttendanceModel> modelList = new ArrayList<AttendanceModel>();
        open();
        // Checkout must be the empty string: a row whose Checkout is NULL is not returned. A
        // Checkin that strftime cannot parse gives NULL and matches no date either.
        res = db.rawQuery("select * " +
                "from "+Attendance_TABLE_NAME+" Where strftime('%Y',"+Attendance_COLUMN_Checkin+")=? " +
                "And strftime('%m',"+Attendance_COLUMN_Checkin+")=? " +
                "And strftime('%d',"+Attendance_COLUMN_Checkin+")=? And "+Attendance_COLUMN_Checkout+"=''",
                new String[]{String.valueOf(strYear), strMonth, strDay});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                AttendanceModel model = new AttendanceModel();
                model.setID(res.getString(res.getColumnIndex(Attendance_COLUMN_ID)));
                model.setAccountID(res.getString(res.getColumnIndex(Attendance_COLUMN_AccountID)));
                model.setCheckin_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Latitude)));
                model.setCheckin_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Longitude)));
                model.setCheckin_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_MockSettingsON)));
                model.setCheckin_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_BatteryLevel)));
                model.setCheckout_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Latitude)));
                model.setCheckout_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Longitude)));
                model.setCheckout_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_MockSettingsON)));
                model.setCheckout_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_BatteryLevel)));
                model.setCheckIn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin)));
                model.setCheckOut(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }

    /**
     * Same query as Check_Todays_Checkin: rows checked in on the date passed in and still without
     * a checkout. Which day is checked depends only on the arguments the caller passes.
     */
    public ArrayList<AttendanceModel> Check_Yesterday_Checkout(String strYear, String strMonth, String strDay)
    {
        Cursor res;

        // Pads a one-character month or day in the same way as Check_Todays_Checkin, so the values
        // line up with strftime's two-digit output.
        if(strMonth.length() == 1) strMonth = G.strMaxChar.substring(0, G.strMaxChar.length() - strMonth.length()) + strMonth;
        if(strDay.length() == 1) strDay = G.strMaxChar.substring(0, G.strMaxChar.length() - strDay.length()) + strDay;
        ArrayList<AttendanceModel> modelList = new ArrayList<AttendanceModel>();
        open();
        // The trailing space in the SQL does not change the match: Checkout must still equal the
        // empty string.
        res = db.rawQuery("select * " +
                "from "+Attendance_TABLE_NAME+" Where strftime('%Y',"+Attendance_COLUMN_Checkin+")=? " +
                "And strftime('%m',"+Attendance_COLUMN_Checkin+")=? " +
                "And strftime('%d',"+Attendance_COLUMN_Checkin+")=? And "+Attendance_COLUMN_Checkout+"='' ",
                new String[]{String.valueOf(strYear), strMonth, strDay});
        if (res != null && res.getCount() > 0)
        {
            res.moveToFirst();
            do
            {
                AttendanceModel model = new AttendanceModel();
                model.setID(res.getString(res.getColumnIndex(Attendance_COLUMN_ID)));
                model.setAccountID(res.getString(res.getColumnIndex(Attendance_COLUMN_AccountID)));
                model.setCheckin_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Latitude)));
                model.setCheckin_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_Longitude)));
                model.setCheckin_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_MockSettingsON)));
                model.setCheckin_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin_BatteryLevel)));
                model.setCheckout_Latitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Latitude)));
                model.setCheckout_Longitude(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_Longitude)));
                model.setCheckout_MockSettingsOn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_MockSettingsON)));
                model.setCheckout_BatteryLevel(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout_BatteryLevel)));
                model.setCheckIn(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkin)));
                model.setCheckOut(res.getString(res.getColumnIndex(Attendance_COLUMN_Checkout)));
                modelList.add(model);
            }
            while (res.moveToNext());
        }
        res.close();
        close();
        return modelList;
    }
}
