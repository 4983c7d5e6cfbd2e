/*
 * Holds FTP connection settings, namely host, port, user and password, each as a String set after
 * the empty constructor; the port is not parsed here, so callers convert it to a number.
 */
package in.calbelio.homebookingindia.Models;

public class FTPModel {


    String _host, _port, _user, _pass;


    public FTPModel() {
    }


    public String getHOST() {
        return _host;
    }

    public void setHOST(String _host) {
        this._host = _host;
    }

    public String getPORT() {
        return _port;
    }

    public void setPORT(String _port) {
        this._port = _port;
    }

    public String getUSER() {
        return _user;
    }

    public void setUSER(String _user) {
        this._user = _user;
    }

    public String getPASS() {
        return _pass;
    }

    public void setPASS(String _pass) {
        this._pass = _pass;
    }

}
