/*
 * Plain holder for an account's id and username, filled by the two-argument constructor or by
 * setters after the empty one.
 */
package in.calbelio.homebookingindia.Models;

public class AccountsModel {
    String _id, _username;


    public AccountsModel() {
    }

    public AccountsModel(String _id, String _username) {
        this._id = _id;
        this._username = _username;
    }

    public String getID() {
        return _id;
    }

    public void setID(String _id) {
        this._id = _id;
    }

    public String getUserName() {
        return _username;
    }

    public void setUserName(String _username) {
        this._username = _username;
    }


    /**
     * Returns only the username, so any text built from this object shows the name; an unset name
     * gives null.
     */
    @Override
    public String toString() {
        return _username;


    }


}
