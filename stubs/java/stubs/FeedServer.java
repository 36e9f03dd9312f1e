/*
 * Stands in for the real tournament feed server (the statistics service "statsWC2010DataContService",
 * the AFP news service "afpDataContainerService") and for the host of the pictures their answers
 * name. A small HTTP server on 127.0.0.1 that reads stubs/feed-data.txt and computes each answer
 * from the request. Start: FeedServer.main([port]) or FeedServer.start(port) in a test.
 * At /report it is also a plain stand-in for the usage-report service: it answers the reporter's
 * POST with 200 and says what it received.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import unnamed.JsonArray;
import unnamed.JsonObject;
import unnamed.TeamFileRegistry;

public class FeedServer {

    static class Team { String id, alias, name, loc, coachFirst, coachLast, group, conf, rank, apps, best;
        List<Player> squad = new ArrayList<Player>(); }
    static class Player { String id, first, last, pos; int number, slot; Team team;
        String full() { return first.isEmpty() ? last : first + " " + last; } }
    static class Event { int min; char type; boolean home; Player player, other; }
    static class Match { String id, stage, status; int number, minutes; long time; String[] venue; Team home, away;
        List<Event> events = new ArrayList<Event>();
        int goals(boolean homeSide, int upTo) { int n = 0; for (Event e : events) if (e.type == 'G' && e.home == homeSide && e.min <= upTo) n++; return n; }
        Team side(boolean homeSide) { return homeSide ? home : away; } }
    static class Article { String root, id, date, title; List<String> paras = new ArrayList<String>(), captions = new ArrayList<String>();
        List<String[]> props = new ArrayList<String[]>(); }

    private final List<Team> teams = new ArrayList<Team>();
    private final List<String[]> venues = new ArrayList<String[]>();
    private final List<Match> matches = new ArrayList<Match>();
    private final List<Article> articles = new ArrayList<Article>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("feed.port", 8765);
        FeedServer f = start(port);
        System.out.println("Feed replacement at " + f.feedUrl() + ", usage-report stand-in at " + f.reportUrl());
    }

    public static FeedServer start(int port) throws IOException {
        FeedServer f = new FeedServer();
        f.load(dataFile());
        f.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        f.server.createContext("/", f::handle);
        f.server.createContext("/report", f::report);
        f.pool = Executors.newFixedThreadPool(4);
        f.server.setExecutor(f.pool);
        f.server.start();
        return f;
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String feedUrl() { return base() + "/feed"; }
    public String reportUrl() { return base() + "/report"; }

    /** What the usage-report stand-in received, one line a POST: API key, version, report count. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private void report(HttpExchange ex) throws IOException {
        DataInputStream in = new DataInputStream(ex.getRequestBody());
        in.readShort(); in.readShort(); in.readShort(); in.readLong();
        String key = in.readUTF(), version = in.readUTF();
        in.readUTF(); in.readLong(); in.readLong();
        for (int i = in.readUnsignedShort() * 2; i > 0; i--) in.readUTF();
        String line = "key=" + key + " version=" + version + " reports=" + in.readUnsignedShort();
        reports.add(line);
        System.out.println("Usage report " + reports.size() + ": " + line);
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    private String base() { return "http://127.0.0.1:" + getPort(); }
    private String img(String name) { return base() + "/img/" + name + ".png"; }

    private static File dataFile() {
        String p = System.getProperty("feed.data");
        if (p != null) return new File(p);
        for (String c : new String[] {"stubs/feed-data.txt", "feed-data.txt"}) if (new File(c).isFile()) return new File(c);
        try { // target/test-classes -> ../../stubs
            File cls = new File(FeedServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(cls, "../../stubs/feed-data.txt");
        } catch (Exception e) { return new File("stubs/feed-data.txt"); }
    }

    // ---------------------------------------------------------------- data file

    private void load(File file) throws IOException {
        Article art = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.substring(2).split("\\|", -1);
            switch (line.charAt(0)) {
            case 'T': Team t = new Team(); t.id = f[0]; t.alias = f[1]; t.name = f[2]; t.loc = f[3]; t.coachFirst = f[4];
                t.coachLast = f[5]; t.group = f[6]; t.conf = f[7]; t.rank = f[8]; t.apps = f[9]; t.best = f[10]; teams.add(t); break;
            case 'S': squad(team(f[0]), f[1]); break;
            case 'V': venues.add(f); break;
            case 'M': match(f); break;
            case 'A': art = new Article(); art.root = f[0]; art.id = f[1]; art.date = f[2]; art.title = f[3]; articles.add(art); break;
            case 'P': art.paras.add(line.substring(2)); break;
            case 'I': art.captions.add(line.substring(2)); break;
            case 'R': art.props.add(f); break;
            default: throw new IOException("bad data line: " + line);
            }
        }
    }

    private void squad(Team t, String list) {
        int[] used = new int[4]; int bench = 12;
        for (String s : list.split(";")) {
            Player p = new Player(); p.team = t;
            String name = s.substring(0, s.lastIndexOf(':')); int sp = name.indexOf(' ');
            p.first = sp < 0 ? "" : name.substring(0, sp).replace('_', ' ');
            p.last = name.substring(sp + 1).replace('_', ' ');
            int k = "GDMF".indexOf(s.charAt(s.length() - 1));
            p.pos = new String[] {"Goalkeeper", "Defender", "Midfielder", "Forward"}[k];
            if (used[k] < new int[] {1, 4, 4, 2}[k]) p.slot = new int[] {1, 2, 6, 10}[k] + used[k]++;
            p.number = p.slot > 0 ? p.slot : bench++;
            p.id = t.id + (t.squad.size() < 9 ? "0" : "") + (t.squad.size() + 1);
            t.squad.add(p);
        }
    }

    private void match(String[] f) {
        Match m = new Match(); m.number = matches.size() + 1; m.id = String.valueOf(1000 + m.number); m.stage = f[0];
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm"); df.setTimeZone(TimeZone.getTimeZone("UTC"));
            m.time = df.parse(f[1]).getTime();
        } catch (Exception e) { throw new IllegalArgumentException(f[1]); }
        for (String[] v : venues) if (v[0].equals(f[2])) m.venue = v;
        m.home = team(f[3]); m.away = team(f[4]);
        char st = f[5].charAt(0);
        m.status = st == 'F' ? "Final" : st == 'I' ? "In-Progress" : st == 'H' ? "Half-Over" : "Pre-Game";
        if (!f[6].isEmpty()) for (String s : f[6].split(",")) {
            Event e = new Event(); int i = 0;
            while (Character.isDigit(s.charAt(i))) i++;
            e.min = Integer.parseInt(s.substring(0, i)); e.type = s.charAt(i); e.home = s.charAt(i + 1) == 'H';
            String[] names = s.substring(i + 3).split(">");
            e.player = player(m.side(e.home), names[0]);
            if (names.length > 1) e.other = player(m.side(e.home), names[1]);
            if (e.type == 'S' && (e.player.slot > 0 || e.other.slot == 0)) System.err.println("FeedServer: odd substitution " + s);
            m.events.add(e);
        }
        Collections.sort(m.events, (a, b) -> a.min - b.min);
        int last = m.events.isEmpty() ? 0 : m.events.get(m.events.size() - 1).min;
        m.minutes = st == 'F' ? (last > 90 ? 120 : 90) : st == 'I' ? Integer.parseInt(f[5].substring(1)) : st == 'H' ? 45 : 0;
        matches.add(m);
    }

    private Team team(String key) {
        for (Team t : teams) if (t.alias.equals(key) || t.id.equals(key)) return t;
        return null;
    }

    private static Player player(Team t, String name) {
        Player found = null;
        for (Player p : t.squad)
            if (p.full().equals(name) || p.last.equals(name)) {
                if (found != null && !p.full().equals(name)) throw new IllegalArgumentException("ambiguous " + name);
                found = p;
            }
        if (found == null) throw new IllegalArgumentException("no player " + name + " in " + t.alias);
        return found;
    }

    private Player playerById(String id) {
        for (Team t : teams) for (Player p : t.squad) if (p.id.equals(id)) return p;
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                byte[] png = images.computeIfAbsent(path, FeedServer::png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                byte[] out = answer(body).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
                ex.getResponseBody().write(out);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(); byte[] buf = new byte[4096]; int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** The whole reply text for one request body: {"parameters":[payload]} or {"parameters":[]}. */
    String answer(String body) {
        Object payload = null;
        try {
            JsonObject req = new JsonObject(body);
            String method = opt(req, "method");
            JsonArray ps = req.getJsonArray("parameters");
            JsonObject p = ps != null && ps.length() > 0 ? ps.getJsonObject(0) : null;
            if (p != null && "requestAfpNewsFeedContent".equals(method)) {
                String id = opt(p, "indexFeedRefKey");
                payload = id == null ? afpIndex(opt(p, "parentNewsRefkey")) : afpContent(id);
            } else if (p != null && method != null) {
                payload = soccer(opt(p, "dataType"), opt(p, "refKey"));
            }
        } catch (Exception e) {
            System.err.println("FeedServer: cannot answer " + body + ": " + e);
        }
        StringBuilder sb = new StringBuilder("{\"parameters\":[");
        if (payload != null) write(sb, payload);
        return sb.append("]}").toString();
    }

    private static String opt(JsonObject o, String key) {
        try {
            String s = o.getString(key);
            return s == null || s.trim().isEmpty() || "null".equals(s) ? null : s.trim();
        } catch (Exception e) { return null; }
    }

    // ---------------------------------------------------------------- soccer answers

    private Object soccer(String type, String ref) {
        if (type == null) return null;
        List<Match> list = new ArrayList<Match>();
        switch (type) {
        case "SoccerMatchChannel":
            List<Match> byTime = new ArrayList<Match>(matches);
            Collections.sort(byTime, (a, b) -> Long.compare(a.time, b.time));
            int i = 0; long now = System.currentTimeMillis();
            while (i < byTime.size() - 1 && byTime.get(i).time <= now) i++;
            list.add(byTime.get(i)); list.add(byTime.get(i == byTime.size() - 1 ? i - 1 : i + 1));
            return matchList(list);
        case "SoccerMatchCalendar":
            if (ref == null || ref.length() < 7) return null;
            String day = "2010-" + pad(Integer.parseInt(ref.substring(4, ref.length() - 2))) + "-" + ref.substring(ref.length() - 2);
            for (Match m : matches) if (iso(m.time, 0).startsWith(day)) list.add(m);
            return matchList(list);
        case "SoccerStageFixture":
        case "SoccerGroupFixture":
            if (ref == null) return null;
            String stage = ref.substring(ref.lastIndexOf(' ') + 1);
            for (Match m : matches) if (m.stage.equals(stage)) list.add(m);
            return matchList(list);
        case "SoccerTeamFixture":
            Team t = ref == null ? null : team(ref);
            if (t == null) return null;
            for (Match m : matches) if (m.home == t || m.away == t) list.add(m);
            return matchList(list);
        case "SoccerGroupStanding": return standings();
        case "SoccerTeamList":
            List<Object> ts = new ArrayList<Object>();
            for (Team x : teams) ts.add(o("SoccerTeam", "id", x.id, "alias", x.alias, "displayName", x.name, "location", x.loc,
                    "mgrFirstName", x.coachFirst, "mgrLastName", x.coachLast));
            return o("SoccerTeams", "soccerTeams", ts);
        case "SoccerTeamPlayers":
            Team s = ref == null ? null : team(ref);
            if (s == null) return null;
            List<Object> ps = new ArrayList<Object>();
            for (Player p : s.squad) ps.add(player(p));
            return o("SoccerPlayers", "soccerPlayers", ps);
        case "SoccerPlayerStat":
            Player p = ref == null ? null : playerById(ref);
            return p == null ? null : stats(p);
        }
        Match m = null;
        for (Match x : matches) if (x.id.equals(ref)) m = x;
        if (m == null) return null;
        switch (type) {
        case "SoccerCommentaryList": return commentary(m);
        case "SoccerMatchSummary": return summary(m);
        case "SoccerMatchTeamLineUp":
            return o("SoccerMatchLineup", "homeTeamId", m.home.id, "homeAlias", m.home.alias, "homeDisplayName", m.home.name,
                    "homeFormation", "4-4-2", "awayTeamId", m.away.id, "awayAlias", m.away.alias, "awayDisplayName", m.away.name,
                    "awayFormation", "4-4-2", "homeTeamPlayers", eleven(m.home), "awayTeamPlayers", eleven(m.away));
        }
        return null;
    }

    private Object matchList(List<Match> list) {
        List<Object> out = new ArrayList<Object>();
        for (Match m : list) {
            boolean pre = m.status.equals("Pre-Game");
            String period = m.status.equals("Final") ? "Final" : pre ? "Upcoming" : m.status.equals("Half-Over") ? "Half-time"
                    : m.minutes > 90 ? "Extra time" : m.minutes > 45 ? "2nd half" : "1st half";
            out.add(o("SoccerMatch", "matchId", m.id, "matchTimeZoneDate", iso(m.time, 0), "matchLocalDate", iso(m.time, 2),
                    "gameType", stageName(m.stage), "matchStatus", m.status, "stadiumName", m.venue[1], "stadiumCity", m.venue[2],
                    "homeTeamId", m.home.id, "homeTeamAlias", m.home.alias, "homeTeamName", m.home.name,
                    "homeTeamScore", m.goals(true, 999), "visitingTeamId", m.away.id, "visitingTeamAlias", m.away.alias,
                    "visitingTeamName", m.away.name, "visitingTeamScore", m.goals(false, 999), "matchPeriod", period,
                    "matchMinutes", m.minutes, "matchNumber", m.number));
        }
        return o("SoccerMatches", "soccerMatches", out);
    }

    private static String stageName(String s) {
        switch (s) {
        case "8": return "Round of 16"; case "2": return "Quarter-final"; case "3": return "Semi-final";
        case "17": return "Third place"; case "4": return "Final"; default: return "Group " + s;
        }
    }

    private Object standings() {
        List<int[]> rows = new ArrayList<int[]>(); // team index, played, won, drawn, lost, for, against, points
        for (int i = 0; i < teams.size(); i++) {
            Team t = teams.get(i); int[] r = new int[8]; r[0] = i;
            for (Match m : matches) {
                if (!m.status.equals("Final") || m.stage.length() != 1 || !Character.isLetter(m.stage.charAt(0))) continue;
                if (m.home != t && m.away != t) continue;
                int gf = m.goals(m.home == t, 999), ga = m.goals(m.home != t, 999);
                r[1]++; r[gf > ga ? 2 : gf == ga ? 3 : 4]++; r[5] += gf; r[6] += ga; r[7] += gf > ga ? 3 : gf == ga ? 1 : 0;
            }
            rows.add(r);
        }
        Collections.sort(rows, (a, b) -> {
            int c = teams.get(a[0]).group.compareTo(teams.get(b[0]).group);
            if (c == 0) c = b[7] - a[7];
            if (c == 0) c = (b[5] - b[6]) - (a[5] - a[6]);
            if (c == 0) c = b[5] - a[5];
            return c != 0 ? c : teams.get(a[0]).alias.compareTo(teams.get(b[0]).alias);
        });
        List<Object> out = new ArrayList<Object>();
        for (int[] r : rows) out.add(o("SoccerTeamStanding", "groupName", "Group " + teams.get(r[0]).group,
                "teamAlias", teams.get(r[0]).alias, "played", r[1], "won", r[2], "drawn", r[3], "lost", r[4],
                "goalsFor", r[5], "goalsAgainst", r[6], "points", r[7]));
        return o("SoccerTeamStandings", "soccerTeamStandings", out);
    }

    private Map<String, Object> player(Player p) {
        int h = Math.abs(p.full().hashCode());
        int cm = new int[] {187, 181, 175, 179}["GDMF".indexOf(p.pos.charAt(0))] + h % 11, kg = cm - 106 + (h / 11) % 10;
        String[] xy = {"50,5", "15,25", "38,25", "62,25", "85,25", "15,55", "38,55", "62,55", "85,55", "35,80", "65,80"};
        return o("SoccerPlayer", "playerId", p.id, "playerNumber", p.number, "playerPosition", p.pos,
                "playerFormation", p.slot, "playerAvgPosLocation", p.slot > 0 ? xy[p.slot - 1] : "",
                "playerFirstName", p.first, "playerLastName", p.last, "playerHeightInches", Math.round(cm / 2.54),
                "playerHeightMeters", cm / 100 + "." + pad(cm % 100), "playerWeightKg", kg, "playerWeightPounds", Math.round(kg * 2.2046));
    }

    private List<Object> eleven(Team t) {
        List<Object> out = new ArrayList<Object>();
        for (int slot = 1; slot <= 11; slot++) for (Player p : t.squad) if (p.slot == slot) out.add(player(p));
        return out;
    }

    private static final String[] STAT_KEYS = ("gamesPlayed gamesStarted goals gameWinning ownGoal headers assists shots "
            + "shotsOnGoal crosses penaltyKicksShots penaltyKicksGoals goalMouthBlocks foulsCommitted foulsSuffered offsides "
            + "cornerKicks yellowCards redCards minutes touchesTotal touchesPasses touchesInterceptions touchesBlocks tackles "
            + "recordWins recordLosses recordTies shotsFaced shotsOnGoalFaced goalsAllowed penaltyKicksFacedGoals "
            + "penaltyKicksFacedSaves saves shutouts catches").split(" ");

    private Object stats(Player p) {
        int gp = 0, gs = 0, goals = 0, winning = 0, yellow = 0, red = 0, min = 0, won = 0, lost = 0, tied = 0,
                teamGoals = 0, conceded = 0, shutouts = 0;
        for (Match m : matches) {
            if (m.status.equals("Pre-Game") || (m.home != p.team && m.away != p.team)) continue;
            boolean home = m.home == p.team;
            int on = p.slot > 0 ? 0 : -1, off = m.minutes;
            for (Event e : m.events) {
                if (e.type == 'S' && e.player == p) on = e.min;
                if ((e.type == 'S' && e.other == p) || (e.type == 'R' && e.player == p)) off = e.min;
            }
            if (on < 0) continue;
            gp++; if (p.slot > 0) gs++; min += Math.max(0, off - on);
            int gf = m.goals(home, 999), ga = m.goals(!home, 999), against = 0, nth = 0;
            for (Event e : m.events) {
                if (e.type == 'G' && e.home == home && ++nth == ga + 1 && gf > ga && e.player == p) winning++;
                if (e.player != p) {
                    if (e.type == 'G' && e.home == home && e.min >= on && e.min <= off) teamGoals++;
                    if (e.type == 'G' && e.home != home && e.min >= on && e.min <= off) against++;
                    continue;
                }
                if (e.type == 'G') goals++; else if (e.type == 'Y') yellow++; else if (e.type == 'R') red++;
            }
            conceded += against;
            if (against == 0 && p.slot > 0 && off >= m.minutes && m.status.equals("Final")) shutouts++;
            if (m.status.equals("Final")) { if (gf > ga) won++; else if (gf < ga) lost++; else tied++; }
        }
        char pos = p.pos.charAt(0); boolean gk = pos == 'G', df = pos == 'D', mf = pos == 'M', fw = pos == 'F';
        int shots = goals * 2 + gp * (fw ? 3 : mf ? 2 : df ? 1 : 0), touches = min * 2 / 3;
        int[] v = {gp, gs, goals, winning, 0, goals / 2, teamGoals / (fw || mf ? 3 : 6), shots, goals + shots / 3,
                gp * (df || mf ? 2 : fw ? 1 : 0), 0, 0, df ? gp : 0, gp + 2 * yellow + 3 * red, gp + goals, fw ? gp * 2 : 0,
                mf ? gp : 0, yellow, red, min, touches, touches * 3 / 4, df || mf ? gp * 3 : gp, df ? gp * 2 : 0,
                df || mf ? gp * 3 : gp, won, lost, tied, gk ? conceded * 3 + gp * 4 : 0, gk ? conceded + gp * 3 : 0,
                gk ? conceded : 0, 0, 0, gk ? gp * 3 : 0, gk ? shutouts : 0, gk ? gp * 5 : 0};
        Map<String, Object> out = o("SoccerPlayerStat", "id", p.id, "firstName", p.first, "lastName", p.last,
                "teamId", p.team.id, "teamAlias", p.team.alias, "teamName", p.team.name);
        for (int i = 0; i < STAT_KEYS.length; i++) out.put(STAT_KEYS[i], String.valueOf(v[i]));
        return out;
    }

    private Object commentary(Match m) {
        List<String[]> lines = new ArrayList<String[]>(); // time, headline, comment
        String vs = m.home.name + " v " + m.away.name;
        if (m.status.equals("Pre-Game")) {
            lines.add(new String[] {"0", "Preview", "Welcome to " + vs + " (" + stageName(m.stage) + ") at " + m.venue[1] + "."});
            lines.add(new String[] {"0", "Kick-off", "Kick-off is at " + iso(m.time, 0).substring(11, 16) + " UTC in " + m.venue[2] + "."});
        } else {
            lines.add(new String[] {"0", "Kick-off", vs + " is under way at " + m.venue[1] + "."});
            boolean half = false, normal = false;
            for (Event e : m.events) {
                if (!half && e.min > 45) { half = true; lines.add(halfLine(m, 45, "Half-time")); }
                if (!normal && e.min > 90) { normal = true; lines.add(halfLine(m, 90, "End of normal time")); }
                Team t = m.side(e.home); String who = e.player.full() + " (" + t.name + ")";
                if (e.type == 'G') lines.add(new String[] {"" + e.min, "Goal", "Goal! " + e.player.full() + " scores for " + t.name
                        + ". " + m.home.name + " " + m.goals(true, e.min) + "-" + m.goals(false, e.min) + " " + m.away.name + "."});
                if (e.type == 'Y') lines.add(new String[] {"" + e.min, "Yellow card", "Yellow card for " + who + "."});
                if (e.type == 'R') lines.add(new String[] {"" + e.min, "Red card", "Red card! " + who + " is sent off."});
                if (e.type == 'S') lines.add(new String[] {"" + e.min, "Substitution", "Substitution for " + t.name + ": "
                        + e.player.full() + " replaces " + e.other.full() + "."});
            }
            if (!half && m.minutes >= 45) lines.add(halfLine(m, 45, "Half-time"));
            if (!normal && m.minutes > 90) lines.add(halfLine(m, 90, "End of normal time"));
            if (m.status.equals("Final")) lines.add(halfLine(m, m.minutes, m.minutes > 90 ? "Full-time after extra time" : "Full-time"));
            else if (m.status.equals("In-Progress")) lines.add(halfLine(m, m.minutes, "Live"));
        }
        List<Object> out = new ArrayList<Object>();
        for (int i = lines.size() - 1; i >= 0; i--) { // newest first
            String[] l = lines.get(i); int t = Integer.parseInt(l[0]);
            out.add(o("SoccerCommentary", "comment", l[2], "period", t > 90 ? "Extra time" : t > 45 ? "2nd half" : "1st half",
                    "headline", l[1], "time", l[0], "number", i + 1));
        }
        return o("SoccerCommentaries", "soccerCommentaries", out);
    }

    private String[] halfLine(Match m, int min, String what) {
        return new String[] {"" + min, what, what + ": " + m.home.name + " " + m.goals(true, min) + "-" + m.goals(false, min)
                + " " + m.away.name + "."};
    }

    private Object summary(Match m) {
        List<Object> ev = new ArrayList<Object>(), box = new ArrayList<Object>();
        for (Event e : m.events) {
            String type = e.type == 'G' ? "GOAL" : e.type == 'Y' ? "YELLOW_CARD" : e.type == 'R' ? "RED_CARD" : "SUBSTITUTION";
            ev.add(o("SoccerMatchEvent", "timeMinutes", e.min, "eventType", type, "teamSide", e.home ? "HOME" : "AWAY",
                    "playerFName", e.player.first, "playerLName", e.player.last,
                    "otherPlayerFName", e.other == null ? "" : e.other.first, "otherPlayerLName", e.other == null ? "" : e.other.last));
            if (e.type == 'S') continue;
            box.add(o("SoccerMatchBoxEvent", "timeMinutes", e.min, "timeSeconds", (e.min * 37 + e.player.last.length() * 7) % 60,
                    "fieldArea", e.type != 'G' ? "Midfield" : e.min % 3 == 0 ? "Outside the box" : e.min % 3 == 1 ? "Penalty area" : "Six-yard box",
                    "boxEventType", e.type == 'G' ? "Goal" : "Foul", "playerFName", e.player.first, "playerLName", e.player.last,
                    "teamAlias", m.side(e.home).alias));
        }
        return o("SoccerMatchEvents", "soccerMatchEvents", ev, "soccerMatchBoxEvents", box);
    }

    // ---------------------------------------------------------------- AFP answers

    private Object afpIndex(String root) {
        if (root == null) return null;
        List<Object> out = new ArrayList<Object>();
        if (root.equals("AFP_WC2010_SITES")) {
            for (String[] v : venues) out.add(entry("site-" + v[0], "2010-06-01T08:00:00Z", v[1], "site"));
        } else if (root.equals("AFP_WC2010_TEAM")) {
            for (Team t : teams) {
                out.add(entry(TeamFileRegistry.getFicheFile(t.id), "2010-06-01T08:00:00Z", t.name + ": profile", "team"));
                out.add(entry(TeamFileRegistry.getGeneFile(t.id), "2010-06-01T08:00:00Z", t.name + ": facts", "team"));
            }
        } else {
            for (Article a : articles) if (root.equals("AFP_WC2010_" + a.root)) out.add(entry(a.id, a.date, a.title, a.root.toLowerCase()));
            if (out.isEmpty()) return null;
        }
        return o("AfpNewsIndexs", "afpNewsIndexs", out);
    }

    private Object entry(String id, String date, String title, String type) {
        return o("AfpNewsIndex", "newsItemId", id, "mobileNewsDate", date, "newsPeriod", "WC2010", "newsTitle", title,
                "previewImageURL", img(id.replace(".xml", "") + "_t"), "ofInterestTo", "world", "propNewsType", type);
    }

    private Object afpContent(String id) {
        List<Object> items = new ArrayList<Object>(), props = new ArrayList<Object>();
        String pic = id.replace(".xml", "");
        for (Article a : articles) {
            if (!a.id.equals(id)) continue;
            StringBuilder text = new StringBuilder();
            for (String p : a.paras) text.append(text.length() > 0 ? "<br />" : "").append(p);
            items.add(content(pic + "-1", text.toString()));
            for (int i = 0; i < a.captions.size(); i++) items.add(content(pic + "-" + (i + 2), a.captions.get(i)));
            if (a.props.isEmpty()) { props.add(prop("Title", a.title)); props.add(prop("Date", a.date.substring(0, 10))); }
            for (String[] r : a.props) props.add(prop(r[0], r[1]));
            return article(items, props);
        }
        for (String[] v : venues) {
            if (!id.equals("site-" + v[0])) continue;
            StringBuilder games = new StringBuilder();
            int n = 0;
            for (Match m : matches) if (m.venue == v) { n++; games.append(games.length() > 0 ? ", " : "").append(m.home.alias).append('-').append(m.away.alias); }
            props.add(prop("Name", v[1])); props.add(prop("Address", v[3])); props.add(prop("Capacity", v[4]));
            props.add(prop("City", v[2])); props.add(prop("Matches", String.valueOf(n)));
            items.add(content(pic + "-1", v[1] + ", " + v[2] + " (capacity " + v[4] + ")"));
            items.add(content(pic + "-2", "Matches at " + v[1] + ": " + games));
            return article(items, props);
        }
        for (Team t : teams) {
            boolean fiche = id.equals(TeamFileRegistry.getFicheFile(t.id)), gene = id.equals(TeamFileRegistry.getGeneFile(t.id));
            if (!fiche && !gene) continue;
            String coach = t.coachFirst + " " + t.coachLast;
            if (fiche) {
                List<String> fw = new ArrayList<String>();
                String keeper = "", mid = "";
                for (Player p : t.squad) {
                    if (p.slot == 1) keeper = p.full();
                    if (p.slot == 6) mid = p.full();
                    if (p.slot >= 10) fw.add(p.full());
                }
                items.add(content(pic + "-1", t.name + " play in Group " + t.group + " under coach " + coach + ". This is their "
                        + ordinal(Integer.parseInt(t.apps)) + " World Cup; best result so far: " + t.best + ".<br />"
                        + "Key men: " + keeper + " in goal, " + mid + " in midfield and " + String.join(" and ", fw) + " up front."));
                items.add(content(pic + "-2", "The " + t.name + " squad"));
                items.add(content(pic + "-3", coach + ", coach of " + t.name));
                props.add(prop("Group", "Group " + t.group)); props.add(prop("Coach", coach));
            } else {
                items.add(content(pic + "-1", t.name + " in figures"));
                props.add(prop("Coach", coach)); props.add(prop("FIFA ranking", t.rank)); props.add(prop("Appearances", t.apps));
                props.add(prop("Best result", t.best)); props.add(prop("Confederation", t.conf)); props.add(prop("Capital", t.loc));
            }
            return article(items, props);
        }
        return null;
    }

    private static String ordinal(int n) {
        return n + (n % 100 / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th");
    }

    private Object content(String picture, String text) {
        return o("AfpNewsContent", "imgThumbnailURL", img(picture + "_t"), "imgVisuURL", img(picture), "newsContent", text);
    }

    private static Object prop(String name, String value) { return o("AfpNewsProperty", "name", name, "value", value); }

    private static Object article(List<Object> items, List<Object> props) {
        return o("AfpNewsContents", "afpNewsContents", items, "afpNewsProperties", props);
    }

    // ---------------------------------------------------------------- JSON out, dates, pictures

    private static Map<String, Object> o(String clazz, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("clazz", clazz);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] instanceof List ? kv[i + 1] : String.valueOf(kv[i + 1]));
        return m;
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{'); String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) { sb.append(sep); write(sb, e.getKey()); sb.append(':'); write(sb, e.getValue()); sep = ","; }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('['); String sep = "";
            for (Object x : (List<?>) v) { sb.append(sep); write(sb, x); sep = ","; }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private static String pad(int n) { return n < 10 ? "0" + n : String.valueOf(n); }

    /** ISO-8601 text of a UTC instant, shown at the given hour offset ("Z" for 0, "+02:00" for South Africa). */
    private static String iso(long t, int offsetHours) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone(offsetHours == 0 ? "UTC" : "GMT+" + pad(offsetHours) + ":00"));
        return df.format(new Date(t)) + (offsetHours == 0 ? "Z" : "+" + pad(offsetHours) + ":00");
    }

    /** A placeholder PNG for /img/NAME.png: 60x45 when NAME ends in "_t", else 200x120; colour from NAME. */
    private static byte[] png(String path) {
        boolean thumb = path.endsWith("_t.png");
        int w = thumb ? 60 : 200, h = thumb ? 45 : 120, rgb = path.hashCode() & 0x7f7f7f | 0x303030;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        boolean edge = x < 2 || y < 2 || x >= w - 2 || y >= h - 2 || (x + y) % 16 == 0;
                        int c = edge ? 0xffffff : rgb;
                        z.write(c >> 16); z.write(c >> 8 & 255); z.write(c & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w); hd.writeInt(h); hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray()); chunk(d, "IDAT", raw.toByteArray()); chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) { throw new RuntimeException(e); }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }
}
