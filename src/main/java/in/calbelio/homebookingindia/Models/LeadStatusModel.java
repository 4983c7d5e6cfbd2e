/*
 * Lead status entry with an id, a display name and a follow-up value, all Strings. toString
 * returns only the name, so lists showing these objects show names, and an unset name yields null.
 */
package in.calbelio.homebookingindia.Models;

public class LeadStatusModel {


    String _id, _leadstatusname, _followup;


    public String getID() {
        return _id;
    }

    public void setID(String _id) {
        this._id = _id;
    }

    public String getLeadStatusName() {
        return _leadstatusname;
    }

    public void setLeadStatusName(String _leadstatusname) {
        this._leadstatusname = _leadstatusname;
    }


    public String getFollowup() {
        return _followup;
    }

    public void setFollowup(String _followup) {
        this._followup = _followup;
    }


    @Override
    public String toString() {
        return _leadstatusname;
    }


}
