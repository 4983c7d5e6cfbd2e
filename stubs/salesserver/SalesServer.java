/*
 * Stand-in for the sales server that the app calls at R.string.API_URL, which can't be had here, and
 * the FTP server that takes the call recordings (Apache FtpServer). It starts from stubs/seed.json
 * (users and passwords, lead statuses, sub-statuses, campaigns and projects with their leads), keeps
 * in memory what it is sent, so later calls see it, and prints a line for each request and each
 * thing it stores. Run on its own (see README.md) or started in-process by the tests.
 */
package salesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesServer {
    public static final String HOST = "127.0.0.1";
    /** The port in the app's R.string.API_URL. */
    public static final int HTTP_PORT = 8765;

    private final JSONObject seed;
    private final JSONArray leads = new JSONArray();
    private final Map<String, String> devices = new HashMap<>();
    private final List<JSONObject> attendance = new ArrayList<>();
    private HttpServer http;
    private FtpServer ftp;

    public SalesServer(File seedFile) throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        JSONArray campaigns = seed.getJSONArray("campaigns");
        for (int c = 0; c < campaigns.length(); c++) {
            JSONObject campaign = campaigns.getJSONObject(c);
            JSONArray projects = campaign.getJSONArray("projects");
            for (int p = 0; p < projects.length(); p++) {
                JSONObject project = projects.getJSONObject(p);
                JSONArray projectLeads = project.getJSONArray("leads");
                for (int l = 0; l < projectLeads.length(); l++) {
                    JSONObject lead = projectLeads.getJSONObject(l);
                    lead.put("campaignID", campaign.getString("campaignID"));
                    lead.put("campaignName", campaign.getString("campaignName"));
                    lead.put("projectID", project.getString("projectID"));
                    lead.put("projectName", project.getString("projectName"));
                    lead.put("leadStatusID", lead.optString("leadStatusID", "0"));
                    lead.put("subLeadStatusID", lead.optString("subLeadStatusID", "0"));
                    lead.put("followup", lead.optString("followup", ""));
                    leads.put(lead);
                }
            }
        }
    }

    /** Starts the sales server on HOST:httpPort and the FTP server, whose files land in ftpFolder. */
    public SalesServer start(int httpPort, File ftpFolder) throws Exception {
        ftpFolder.mkdirs();
        JSONObject settings = seed.getJSONObject("ftp");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(HOST);
        listener.setPort(settings.getInt("port"));
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(settings.getString("user"));
        user.setPassword(settings.getString("pass"));
        user.setHomeDirectory(ftpFolder.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();

        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/api/", this::handle);
        http.start();
        System.out.println("Sales server stand-in on http://" + HOST + ":" + httpPort + "/api/");
        System.out.println("FTP server on " + HOST + ":" + settings.getInt("port") + ", uploads land in " + ftpFolder.getAbsolutePath());
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (ftp != null) ftp.stop();
    }

    /** The attendance rows received so far. */
    public synchronized List<JSONObject> attendance() {
        return new ArrayList<>(attendance);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        System.out.println("served " + path + " " + q);
        Object answer;
        try {
            answer = answer(path, q);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = answer == null ? "not found".getBytes(StandardCharsets.UTF_8) : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "User/UserLogin":
                return login(q.get("UserName"), q.get("Password"), q.get("IMEI"));
            case "User/UserLogOut":
                System.out.println("stored: user " + q.get("UserID") + " signed out, device binding freed");
                devices.remove(q.get("UserID"));
                return new JSONObject().put("logoutStatus", "Success");
            case "User/GetAccounts": {
                JSONArray accounts = new JSONArray();
                JSONArray users = seed.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    accounts.put(new JSONObject().put("uid", users.getJSONObject(i).getString("uid"))
                            .put("userName", users.getJSONObject(i).getString("userName")));
                }
                return accounts;
            }
            case "Master/GetLeadStatus":
                return seed.getJSONArray("leadStatuses");
            case "Master/GetSubLeadStatus":
                return seed.getJSONArray("subLeadStatuses");
            case "Lead/GetLead": {
                JSONArray mine = new JSONArray();
                for (int i = 0; i < leads.length(); i++) {
                    if (leads.getJSONObject(i).getString("accountID").equals(q.get("UserID"))) {
                        mine.put(leads.getJSONObject(i));
                    }
                }
                return mine;
            }
            case "Attendance/AddAttendanceData": {
                JSONObject row = new JSONObject(q);
                attendance.add(row);
                System.out.println("stored: attendance " + row);
                return new JSONObject().put("attendanceID", q.get("MAttendanceID"));
            }
            case "Lead/UpdateLead":
                return updateLead(q);
            default:
                return null;
        }
    }

    private JSONObject login(String userName, String password, String imei) throws Exception {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userName").equalsIgnoreCase(userName) && user.getString("password").equals(password)) {
                String uid = user.getString("uid");
                String bound = devices.get(uid);
                if (bound != null && !bound.equals(imei)) {
                    return new JSONObject().put("loginStatus", "AlreadyRegistered");
                }
                devices.put(uid, imei);
                System.out.println("stored: user " + uid + " bound to device " + imei);
                JSONObject settings = seed.getJSONObject("ftp");
                return new JSONObject().put("loginStatus", "Active").put("uid", uid)
                        .put("userName", user.getString("userName"))
                        .put("ftP_HOST", HOST).put("ftP_PORT", String.valueOf(settings.getInt("port")))
                        .put("ftP_USER", settings.getString("user")).put("ftP_PASS", settings.getString("pass"));
            }
        }
        return new JSONObject().put("loginStatus", "Inactive");
    }

    private JSONObject updateLead(Map<String, String> q) throws Exception {
        for (int i = 0; i < leads.length(); i++) {
            JSONObject lead = leads.getJSONObject(i);
            if (lead.getString("campaignID").equals(q.get("CampaignID")) && lead.getString("projectID").equals(q.get("ProjectID"))
                    && lead.getString("leadID").equals(q.get("LeadID"))) {
                lead.put("leadStatusID", q.get("LeadStatusID"));
                lead.put("subLeadStatusID", q.get("SubLeadStatusID"));
                lead.put("followup", q.get("Followup"));
                lead.put("remarks", q.get("Remarks"));
                lead.put("accountID", q.get("AccountID"));
                JSONArray recordings = new JSONArray();
                for (String recording : q.get("CallRecorderData").split("\\|")) {
                    if (!recording.isEmpty()) recordings.put(recording);
                }
                lead.put("recordings", recordings);
                System.out.println("stored: lead " + lead + " (upload " + q.get("LeadUploadCount") + ")");
                return new JSONObject().put("campaignID", q.get("CampaignID")).put("projectID", q.get("ProjectID"))
                        .put("leadID", q.get("LeadID"));
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static void main(String[] args) throws Exception {
        File seed = new File(args.length > 0 ? args[0] : "stubs/seed.json");
        File uploads = new File(args.length > 1 ? args[1] : "target/ftp-uploads");
        new SalesServer(seed).start(HTTP_PORT, uploads);
        System.out.println("Ready; stop with Ctrl+C.");
        Thread.currentThread().join();
    }
}
