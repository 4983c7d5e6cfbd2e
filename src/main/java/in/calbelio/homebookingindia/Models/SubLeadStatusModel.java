/*
 * Sub-status entry under a lead status. _leadstatusid holds the parent LeadStatusModel id, so
 * sub-statuses are matched to their parent by comparing id strings. toString returns only the
 * sub-status name, or null if unset.
 */
package in.calbelio.homebookingindia.Models;

public class SubLeadStatusModel {


    String _id, _leadstatusid, _subleadstatusname;


    public String getID() {
        return _id;
    }

    public void setID(String _id) {
        this._id = _id;
    }

    public String getSubLeadStatusName() {
        return _subleadstatusname;
    }

    public void setSubLeadStatusName(String _subleadstatusname) {
        this._subleadstatusname = _subleadstatusname;
    }


    public String getLeadStatusID() {
        return _leadstatusid;
    }

    public void setLeadStatusID(String _leadstatusid) {
        this._leadstatusid = _leadstatusid;
    }


    @Override
    public String toString() {
        return _subleadstatusname;
    }


}
