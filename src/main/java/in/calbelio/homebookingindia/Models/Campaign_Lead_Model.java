/*
 * Serializable record of a lead within a campaign and project. It holds ids and names, two phone
 * numbers, status and sub-status ids with a status name, remarks, three lead counts, a follow-up
 * stamp as text plus the same moment split into int year, month, day, hour and minute, and a long
 * date difference. Being Serializable, it is passed whole through Fragment arguments and Intent
 * extras, as FollowupLeadFragment does. Values are stored exactly as given, with no parsing or
 * cross-checks between fields.
 */
package in.calbelio.homebookingindia.Models;

import java.io.Serializable;

public class Campaign_Lead_Model implements Serializable {
    String _campaignid;
    String _projectid;
    String _leadid;
    String _campaignname;
    String _projectname;
    String _leadname;
    String _mobileno;
    String _mobileno_2;
    /**
     * Follow-up as text; the int parts further down hold a split form that is set separately.
     */
    String _followup;
    /**
     * Status and sub-status ids; the readable status name sits in _leadstatus, which is likewise
     * set separately.
     */
    String _leadstatusid;
    String _subleadstatusid;
    String _accountid;
    String _remarks;
    /**
     * Counts of leads for the campaign, for follow-ups and for overdue leads, kept as Strings;
     * nothing here derives them from other fields, so whoever fills them decides their values.
     */
    String _campaign_lead_count;
    String _followup_lead_count;
    String _overdue_lead_count;

    String _leadstatus;
    /**
     * Date difference as a long; its unit and sign come from whoever sets it, since nothing in
     * this class computes it.
     */
    long _datediff;



    /**
     * Follow-up moment split into parts. These are not kept in step with the _followup String, so
     * setting one leaves the other unchanged. Ints default to 0 until set, which a caller cannot
     * tell apart from a stored 0.
     */
    int _followup_year, _followup_month, _followup_day, _followup_hour, _followup_minute;

    public String getCampaignID() {
        return _campaignid;
    }

    public void setCampaignID(String _campaignid) {
        this._campaignid = _campaignid;
    }

    public String getProjectID() {
        return _projectid;
    }

    public void setProjectID(String _projectid) {
        this._projectid = _projectid;
    }

    public String getLeadID() {
        return _leadid;
    }

    public void setLeadID(String _leadid) {
        this._leadid = _leadid;
    }

    public String getCampaignName() {
        return _campaignname;
    }

    public void setCampaignName(String _campaignname) {
        this._campaignname = _campaignname;
    }

    public String getProjectName() {
        return _projectname;
    }

    public void setProjectName(String _projectname) {
        this._projectname = _projectname;
    }

    public String getLeadName() {
        return _leadname;
    }

    public void setLeadName(String _leadname) {
        this._leadname = _leadname;
    }

    public String getMobileNo() {
        return _mobileno;
    }

    public void setMobileNo(String _mobileno) {
        this._mobileno = _mobileno;
    }

    public String getMobileNo_2() {
        return _mobileno_2;
    }

    public void setMobileNo_2(String _mobileno_2) {
        this._mobileno_2 = _mobileno_2;
    }

    public String getLeadStatusID() {
        return _leadstatusid;
    }

    public void setLeadStatusID(String _leadstatusid) {
        this._leadstatusid = _leadstatusid;
    }

    public String getSubLeadStatusID() {
        return _subleadstatusid;
    }

    public void setSubLeadStatusID(String _subleadstatusid) {
        this._subleadstatusid = _subleadstatusid;
    }

    public String getFollowup() {
        return _followup;
    }

    public void setFollowup(String _followup) {
        this._followup = _followup;
    }


    public String getAccountID() {
        return _accountid;
    }

    public void setAccountID(String _accountid) {
        this._accountid = _accountid;
    }


    public String getRemarks() {
        return _remarks;
    }

    public void setRemarks(String _remarks) {
        this._remarks = _remarks;
    }


    public String getCampaign_Lead_Count() {
        return _campaign_lead_count;
    }

    public void setCampaign_Lead_Count(String _campaign_lead_count) {
        this._campaign_lead_count = _campaign_lead_count;
    }

    public String getFollowup_Lead_Count() {
        return _followup_lead_count;
    }

    public void setFollowup_Lead_Count(String _followup_lead_count) {
        this._followup_lead_count = _followup_lead_count;
    }

    public String getOverDue_Lead_Count() {
        return _overdue_lead_count;
    }

    public void setOverDue_Lead_Count(String _overdue_lead_count) {
        this._overdue_lead_count = _overdue_lead_count;
    }


    public int getFollowup_Year() {
        return _followup_year;
    }

    public void setFollowup_Year(int _followup_year) {
        this._followup_year = _followup_year;
    }

    public int getFollowup_Month() {
        return _followup_month;
    }

    public void setFollowup_Month(int _followup_month) {
        this._followup_month = _followup_month;
    }

    public int getFollowup_Day() {
        return _followup_day;
    }

    public void setFollowup_Day(int _followup_day) {
        this._followup_day = _followup_day;
    }

    public int getFollowup_Hour() {
        return _followup_hour;
    }

    public void setFollowup_Hour(int _followup_hour) {
        this._followup_hour = _followup_hour;
    }

    public int getFollowup_Minute() {
        return _followup_minute;
    }

    public void setFollowup_Minute(int _followup_minute) {
        this._followup_minute = _followup_minute;
    }

    public long getDateDiff() {
        return _datediff;
    }

    public void setDateDiff(long _datediff) {
        this._datediff = _datediff;
    }

    public String getLeadStatus() {
        return _leadstatus;
    }

    public void setLeadStatus(String _leadstatus) {
        this._leadstatus = _leadstatus;
    }


}
