/*
 * Stands in for the real tournament feed server (the statistics service "statsWC2010DataContService",
 * the AFP news service "afpDataContainerService") and for the host of the pictures their answers
 * name. A small HTTP server on 127.0.0.1 that reads stubs/feed-data.txt and computes each answer
 * from the request. Start: FeedServer.main([port]) (port 8765 when none is given) or
 * FeedServer.start(port) in a test.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import unnamed.JsonArray;
import unnamed.JsonObject;
import unnamed.TeamFileRegistry;

public class FeedServer {

    private static final int DEFAULT_PORT = 8765;

    /** A minute later than any match lasts: goals up to it are all of a match's goals. */
    private static final int WHOLE_MATCH = 999;

    /** The letters that name a position in the data file, in the order of the arrays below. */
    private static final String POSITION_LETTERS = "GDMF";

    private static final String[] POSITIONS = {"Goalkeeper", "Defender", "Midfielder", "Forward"};

    /** How many players of each position start in the 4-4-2. */
    private static final int[] STARTERS = {1, 4, 4, 2};

    /** The formation slot (and shirt number) of the first starter of each position. */
    private static final int[] FIRST_SLOTS = {1, 2, 6, 10};

    /** The height in centimetres that each position's players start from. */
    private static final int[] BASE_HEIGHTS = {187, 181, 175, 179};

    /** Where on the pitch the player in each formation slot stands, as "x,y" percentages. */
    private static final String[] AVERAGE_POSITIONS = {"50,5", "15,25", "38,25", "62,25", "85,25", "15,55", "38,55",
            "62,55", "85,55", "35,80", "65,80"};

    private static final String INDEX_DATE = "2010-06-01T08:00:00Z";

    static class Team {
        String id;
        String alias;
        String name;
        String capital;
        String coachFirstName;
        String coachLastName;
        String group;
        String confederation;
        String ranking;
        String appearances;
        String bestResult;
        List<Player> squad = new ArrayList<Player>();
    }

    static class Player {
        String id;
        String firstName;
        String lastName;
        String position;
        int shirtNumber;
        /** 1 to 11 for a starter in the 4-4-2, 0 for a substitute. */
        int formationSlot;
        Team team;

        String fullName() {
            if (firstName.isEmpty()) {
                return lastName;
            }
            return firstName + " " + lastName;
        }
    }

    static class Venue {
        String key;
        String stadium;
        String city;
        String address;
        String capacity;
    }

    static class Event {
        int minute;
        /** G goal, Y yellow card, R red card, S substitution. */
        char type;
        boolean home;
        Player player;
        /** The player going off for a substitution, else null. */
        Player otherPlayer;
    }

    static class Match {
        String id;
        String stage;
        String status;
        int number;
        int minutes;
        long kickOff;
        Venue venue;
        Team home;
        Team away;
        List<Event> events = new ArrayList<Event>();

        int goals(boolean homeSide, int upToMinute) {
            int count = 0;
            for (Event event : events) {
                if (event.type == 'G' && event.home == homeSide && event.minute <= upToMinute) {
                    count++;
                }
            }
            return count;
        }

        Team side(boolean homeSide) {
            if (homeSide) {
                return home;
            }
            return away;
        }
    }

    static class Article {
        String root;
        String id;
        String date;
        String title;
        List<String> paragraphs = new ArrayList<String>();
        List<String> captions = new ArrayList<String>();
        /** Name and value of each property. */
        List<String[]> properties = new ArrayList<String[]>();
    }

    static class Standing {
        Team team;
        int played;
        int won;
        int drawn;
        int lost;
        int goalsFor;
        int goalsAgainst;
        int points;
    }

    static class Comment {
        int minute;
        String headline;
        String text;

        Comment(int minute, String headline, String text) {
            this.minute = minute;
            this.headline = headline;
            this.text = text;
        }
    }

    private final List<Team> teams = new ArrayList<Team>();
    private final List<Venue> venues = new ArrayList<Venue>();
    private final List<Match> matches = new ArrayList<Match>();
    private final List<Article> articles = new ArrayList<Article>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;
    private ExecutorService workers;

    /** What the usage-report stand-in received, one line a POST: API key, version, report count. */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        FeedServer feedServer = start(port);
        System.out.println("Feed replacement at " + feedServer.feedUrl() + ", usage-report stand-in at "
                + feedServer.reportUrl());
    }

    public static FeedServer start(int port) throws IOException {
        FeedServer feedServer = new FeedServer();
        feedServer.load(dataFile());
        feedServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        feedServer.server.createContext("/", feedServer::handle);
        feedServer.server.createContext("/report", feedServer::report);
        feedServer.workers = Executors.newFixedThreadPool(4);
        feedServer.server.setExecutor(feedServer.workers);
        feedServer.server.start();
        return feedServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String feedUrl() {
        return baseUrl() + "/feed";
    }

    public String reportUrl() {
        return baseUrl() + "/report";
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private String pictureUrl(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    /** Reads a usage report as UsageReporter writes it, up to its report count. */
    private void report(HttpExchange exchange) throws IOException {
        DataInputStream body = new DataInputStream(exchange.getRequestBody());
        // three format numbers and the time of sending
        body.readShort();
        body.readShort();
        body.readShort();
        body.readLong();
        String apiKey = body.readUTF();
        String version = body.readUTF();
        // device id, time of the last sending, start of the session
        body.readUTF();
        body.readLong();
        body.readLong();
        int devicePropertyTexts = body.readUnsignedShort() * 2;
        for (int i = 0; i < devicePropertyTexts; i++) {
            body.readUTF();
        }
        String line = "key=" + apiKey + " version=" + version + " reports=" + body.readUnsignedShort();
        reports.add(line);
        System.out.println("Usage report " + reports.size() + ": " + line);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static File dataFile() {
        String setting = System.getProperty("feed.data");
        if (setting != null) {
            return new File(setting);
        }
        for (String candidate : new String[] {"stubs/feed-data.txt", "feed-data.txt"}) {
            if (new File(candidate).isFile()) {
                return new File(candidate);
            }
        }
        try {
            // target/test-classes -> ../../stubs
            File classesFolder = new File(FeedServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classesFolder, "../../stubs/feed-data.txt");
        } catch (Exception e) {
            return new File("stubs/feed-data.txt");
        }
    }

    // ---------------------------------------------------------------- data file

    private void load(File file) throws IOException {
        Article article = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.substring(2).split("\\|", -1);
            switch (line.charAt(0)) {
                case 'T':
                    teams.add(readTeam(fields));
                    break;
                case 'S':
                    readSquad(team(fields[0]), fields[1]);
                    break;
                case 'V':
                    venues.add(readVenue(fields));
                    break;
                case 'M':
                    matches.add(readMatch(fields));
                    break;
                case 'A':
                    article = new Article();
                    article.root = fields[0];
                    article.id = fields[1];
                    article.date = fields[2];
                    article.title = fields[3];
                    articles.add(article);
                    break;
                case 'P':
                    article.paragraphs.add(line.substring(2));
                    break;
                case 'I':
                    article.captions.add(line.substring(2));
                    break;
                case 'R':
                    article.properties.add(fields);
                    break;
                default:
                    throw new IOException("bad data line: " + line);
            }
        }
    }

    private static Team readTeam(String[] fields) {
        Team team = new Team();
        team.id = fields[0];
        team.alias = fields[1];
        team.name = fields[2];
        team.capital = fields[3];
        team.coachFirstName = fields[4];
        team.coachLastName = fields[5];
        team.group = fields[6];
        team.confederation = fields[7];
        team.ranking = fields[8];
        team.appearances = fields[9];
        team.bestResult = fields[10];
        return team;
    }

    private static Venue readVenue(String[] fields) {
        Venue venue = new Venue();
        venue.key = fields[0];
        venue.stadium = fields[1];
        venue.city = fields[2];
        venue.address = fields[3];
        venue.capacity = fields[4];
        return venue;
    }

    /** Reads "First Last:P;..." into the team's squad: starters get slots 1-11, the rest shirts 12 on. */
    private static void readSquad(Team team, String list) {
        int[] startersTaken = new int[POSITIONS.length];
        int nextBenchNumber = 12;
        for (String entry : list.split(";")) {
            Player player = new Player();
            player.team = team;
            String name = entry.substring(0, entry.lastIndexOf(':'));
            int space = name.indexOf(' ');
            if (space < 0) {
                player.firstName = "";
            } else {
                player.firstName = name.substring(0, space).replace('_', ' ');
            }
            player.lastName = name.substring(space + 1).replace('_', ' ');
            int position = POSITION_LETTERS.indexOf(entry.charAt(entry.length() - 1));
            player.position = POSITIONS[position];
            if (startersTaken[position] < STARTERS[position]) {
                player.formationSlot = FIRST_SLOTS[position] + startersTaken[position];
                startersTaken[position]++;
            }
            if (player.formationSlot > 0) {
                player.shirtNumber = player.formationSlot;
            } else {
                player.shirtNumber = nextBenchNumber;
                nextBenchNumber++;
            }
            int squadNumber = team.squad.size() + 1;
            if (squadNumber < 10) {
                player.id = team.id + "0" + squadNumber;
            } else {
                player.id = team.id + squadNumber;
            }
            team.squad.add(player);
        }
    }

    private Match readMatch(String[] fields) {
        Match match = new Match();
        match.number = matches.size() + 1;
        match.id = String.valueOf(1000 + match.number);
        match.stage = fields[0];
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            match.kickOff = format.parse(fields[1]).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(fields[1]);
        }
        for (Venue venue : venues) {
            if (venue.key.equals(fields[2])) {
                match.venue = venue;
            }
        }
        match.home = team(fields[3]);
        match.away = team(fields[4]);
        String status = fields[5];
        if (!fields[6].isEmpty()) {
            for (String event : fields[6].split(",")) {
                match.events.add(readEvent(match, event));
            }
        }
        match.events.sort(Comparator.comparingInt(event -> event.minute));
        int lastMinute = 0;
        if (!match.events.isEmpty()) {
            lastMinute = match.events.get(match.events.size() - 1).minute;
        }
        switch (status.charAt(0)) {
            case 'F':
                match.status = "Final";
                if (lastMinute > 90) {
                    match.minutes = 120;
                } else {
                    match.minutes = 90;
                }
                break;
            case 'I':
                match.status = "In-Progress";
                match.minutes = Integer.parseInt(status.substring(1));
                break;
            case 'H':
                match.status = "Half-Over";
                match.minutes = 45;
                break;
            default:
                match.status = "Pre-Game";
                match.minutes = 0;
                break;
        }
        return match;
    }

    /** Reads "<minute><type><H|A>:<player>[><player going off]". */
    private static Event readEvent(Match match, String text) {
        Event event = new Event();
        int digits = 0;
        while (Character.isDigit(text.charAt(digits))) {
            digits++;
        }
        event.minute = Integer.parseInt(text.substring(0, digits));
        event.type = text.charAt(digits);
        event.home = text.charAt(digits + 1) == 'H';
        String[] names = text.substring(digits + 3).split(">");
        Team side = match.side(event.home);
        event.player = playerNamed(side, names[0]);
        if (names.length > 1) {
            event.otherPlayer = playerNamed(side, names[1]);
        }
        return event;
    }

    /** The team with this alias or id, or null. */
    private Team team(String aliasOrId) {
        for (Team team : teams) {
            if (team.alias.equals(aliasOrId) || team.id.equals(aliasOrId)) {
                return team;
            }
        }
        return null;
    }

    /** The team's player with this full or last name; a last name must name only one player. */
    private static Player playerNamed(Team team, String name) {
        Player found = null;
        for (Player player : team.squad) {
            if (player.fullName().equals(name) || player.lastName.equals(name)) {
                if (found != null && !player.fullName().equals(name)) {
                    throw new IllegalArgumentException("ambiguous " + name);
                }
                found = player;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no player " + name + " in " + team.alias);
        }
        return found;
    }

    private Player playerById(String id) {
        for (Team team : teams) {
            for (Player player : team.squad) {
                if (player.id.equals(id)) {
                    return player;
                }
            }
        }
        return null;
    }

    private Match matchById(String id) {
        Match found = null;
        for (Match match : matches) {
            if (match.id.equals(id)) {
                found = match;
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/img/")) {
                byte[] picture = pictures.computeIfAbsent(path, FeedServer::png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, picture.length);
                exchange.getResponseBody().write(picture);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                byte[] reply = answer(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // chunked: no Content-Length
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(reply);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count = in.read(buffer);
        while (count > 0) {
            bytes.write(buffer, 0, count);
            count = in.read(buffer);
        }
        return bytes.toByteArray();
    }

    /** The whole reply text for one request body: {"parameters":[payload]} or {"parameters":[]}. */
    String answer(String body) {
        Object payload = null;
        try {
            JsonObject request = new JsonObject(body);
            String method = text(request, "method");
            JsonArray parameters = request.getJsonArray("parameters");
            JsonObject parameter = null;
            if (parameters != null && parameters.length() > 0) {
                parameter = parameters.getJsonObject(0);
            }
            if (parameter != null && "requestAfpNewsFeedContent".equals(method)) {
                String file = text(parameter, "indexFeedRefKey");
                if (file == null) {
                    payload = afpIndex(text(parameter, "parentNewsRefkey"));
                } else {
                    payload = afpContent(file);
                }
            } else if (parameter != null && method != null) {
                payload = soccer(text(parameter, "dataType"), text(parameter, "refKey"));
            }
        } catch (Exception e) {
            System.err.println("FeedServer: cannot answer " + body + ": " + e);
        }
        StringBuilder reply = new StringBuilder("{\"parameters\":[");
        if (payload != null) {
            writeJson(reply, payload);
        }
        reply.append("]}");
        return reply.toString();
    }

    /** The trimmed text under key, or null when it is missing, blank or "null". */
    private static String text(JsonObject object, String key) {
        try {
            String value = object.getString(key);
            if (value == null || value.trim().isEmpty() || "null".equals(value)) {
                return null;
            }
            return value.trim();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- soccer answers

    private Object soccer(String dataType, String refKey) {
        if (dataType == null) {
            return null;
        }
        switch (dataType) {
            case "SoccerMatchChannel":
                return matchList(currentMatches());
            case "SoccerMatchCalendar":
                return calendar(refKey);
            case "SoccerStageFixture":
            case "SoccerGroupFixture":
                return stageFixture(refKey);
            case "SoccerTeamFixture":
                return teamFixture(refKey);
            case "SoccerGroupStanding":
                return standings();
            case "SoccerTeamList":
                return teamList();
            case "SoccerTeamPlayers":
                return teamPlayers(refKey);
            case "SoccerPlayerStat":
                return playerStats(refKey);
            case "SoccerCommentaryList":
            case "SoccerMatchSummary":
            case "SoccerMatchTeamLineUp":
                return matchAnswer(dataType, matchById(refKey));
            default:
                return null;
        }
    }

    /** The first match not yet kicked off (or the last one) and the match after it (or before it). */
    private List<Match> currentMatches() {
        List<Match> byKickOff = new ArrayList<Match>(matches);
        byKickOff.sort(Comparator.comparingLong(match -> match.kickOff));
        long now = System.currentTimeMillis();
        int next = 0;
        while (next < byKickOff.size() - 1 && byKickOff.get(next).kickOff <= now) {
            next++;
        }
        List<Match> current = new ArrayList<Match>();
        current.add(byKickOff.get(next));
        if (next == byKickOff.size() - 1) {
            current.add(byKickOff.get(next - 1));
        } else {
            current.add(byKickOff.get(next + 1));
        }
        return current;
    }

    /** The matches on one day, asked for as "2010" + month + two-digit day, e.g. "2010611". */
    private Object calendar(String date) {
        if (date == null || date.length() < 7) {
            return null;
        }
        int month = Integer.parseInt(date.substring(4, date.length() - 2));
        String day = "2010-" + pad(month) + "-" + date.substring(date.length() - 2);
        List<Match> onDay = new ArrayList<Match>();
        for (Match match : matches) {
            if (iso(match.kickOff, 0).startsWith(day)) {
                onDay.add(match);
            }
        }
        return matchList(onDay);
    }

    /** The matches of a stage: a group letter, or 8, 2, 3, 17, 4 for the knock-out rounds. */
    private Object stageFixture(String stage) {
        if (stage == null) {
            return null;
        }
        List<Match> inStage = new ArrayList<Match>();
        for (Match match : matches) {
            if (match.stage.equals(stage)) {
                inStage.add(match);
            }
        }
        return matchList(inStage);
    }

    private Object teamFixture(String aliasOrId) {
        Team team = team(aliasOrId);
        if (team == null) {
            return null;
        }
        List<Match> played = new ArrayList<Match>();
        for (Match match : matches) {
            if (match.home == team || match.away == team) {
                played.add(match);
            }
        }
        return matchList(played);
    }

    private Object teamList() {
        List<Object> teamNodes = new ArrayList<Object>();
        for (Team team : teams) {
            teamNodes.add(node("SoccerTeam", "id", team.id, "alias", team.alias, "displayName", team.name,
                    "location", team.capital, "mgrFirstName", team.coachFirstName, "mgrLastName", team.coachLastName));
        }
        return node("SoccerTeams", "soccerTeams", teamNodes);
    }

    private Object teamPlayers(String aliasOrId) {
        Team team = team(aliasOrId);
        if (team == null) {
            return null;
        }
        List<Object> playerNodes = new ArrayList<Object>();
        for (Player player : team.squad) {
            playerNodes.add(playerNode(player));
        }
        return node("SoccerPlayers", "soccerPlayers", playerNodes);
    }

    private Object matchAnswer(String dataType, Match match) {
        if (match == null) {
            return null;
        }
        switch (dataType) {
            case "SoccerCommentaryList":
                return commentary(match);
            case "SoccerMatchSummary":
                return summary(match);
            default:
                return node("SoccerMatchLineup", "homeTeamId", match.home.id, "homeAlias", match.home.alias,
                        "homeDisplayName", match.home.name, "homeFormation", "4-4-2", "awayTeamId", match.away.id,
                        "awayAlias", match.away.alias, "awayDisplayName", match.away.name, "awayFormation", "4-4-2",
                        "homeTeamPlayers", startingEleven(match.home), "awayTeamPlayers", startingEleven(match.away));
        }
    }

    private Object matchList(List<Match> list) {
        List<Object> matchNodes = new ArrayList<Object>();
        for (Match match : list) {
            matchNodes.add(node("SoccerMatch", "matchId", match.id, "matchTimeZoneDate", iso(match.kickOff, 0),
                    "matchLocalDate", iso(match.kickOff, 2), "gameType", stageName(match.stage),
                    "matchStatus", match.status, "stadiumName", match.venue.stadium, "stadiumCity", match.venue.city,
                    "homeTeamId", match.home.id, "homeTeamAlias", match.home.alias, "homeTeamName", match.home.name,
                    "homeTeamScore", match.goals(true, WHOLE_MATCH), "visitingTeamId", match.away.id,
                    "visitingTeamAlias", match.away.alias, "visitingTeamName", match.away.name,
                    "visitingTeamScore", match.goals(false, WHOLE_MATCH), "matchPeriod", period(match),
                    "matchMinutes", match.minutes, "matchNumber", match.number));
        }
        return node("SoccerMatches", "soccerMatches", matchNodes);
    }

    private static String period(Match match) {
        if (match.status.equals("Final")) {
            return "Final";
        }
        if (match.status.equals("Pre-Game")) {
            return "Upcoming";
        }
        if (match.status.equals("Half-Over")) {
            return "Half-time";
        }
        return periodAt(match.minutes);
    }

    private static String periodAt(int minute) {
        if (minute > 90) {
            return "Extra time";
        }
        if (minute > 45) {
            return "2nd half";
        }
        return "1st half";
    }

    private static String stageName(String stage) {
        switch (stage) {
            case "8":
                return "Round of 16";
            case "2":
                return "Quarter-final";
            case "3":
                return "Semi-final";
            case "17":
                return "Third place";
            case "4":
                return "Final";
            default:
                return "Group " + stage;
        }
    }

    private static boolean isGroupStage(String stage) {
        return stage.length() == 1 && Character.isLetter(stage.charAt(0));
    }

    /** Each team's group-stage record from the finished matches, by group, then by rank in it. */
    private Object standings() {
        List<Standing> standings = new ArrayList<Standing>();
        for (Team team : teams) {
            Standing standing = new Standing();
            standing.team = team;
            for (Match match : matches) {
                if (!match.status.equals("Final") || !isGroupStage(match.stage)) {
                    continue;
                }
                if (match.home != team && match.away != team) {
                    continue;
                }
                int scored = match.goals(match.home == team, WHOLE_MATCH);
                int conceded = match.goals(match.home != team, WHOLE_MATCH);
                standing.played++;
                if (scored > conceded) {
                    standing.won++;
                    standing.points += 3;
                } else if (scored == conceded) {
                    standing.drawn++;
                    standing.points += 1;
                } else {
                    standing.lost++;
                }
                standing.goalsFor += scored;
                standing.goalsAgainst += conceded;
            }
            standings.add(standing);
        }
        standings.sort(FeedServer::compareStandings);
        List<Object> standingNodes = new ArrayList<Object>();
        for (Standing standing : standings) {
            standingNodes.add(node("SoccerTeamStanding", "groupName", "Group " + standing.team.group,
                    "teamAlias", standing.team.alias, "played", standing.played, "won", standing.won,
                    "drawn", standing.drawn, "lost", standing.lost, "goalsFor", standing.goalsFor,
                    "goalsAgainst", standing.goalsAgainst, "points", standing.points));
        }
        return node("SoccerTeamStandings", "soccerTeamStandings", standingNodes);
    }

    /** Group, then more points, better goal difference, more goals, then alias. */
    private static int compareStandings(Standing first, Standing second) {
        int order = first.team.group.compareTo(second.team.group);
        if (order == 0) {
            order = second.points - first.points;
        }
        if (order == 0) {
            order = (second.goalsFor - second.goalsAgainst) - (first.goalsFor - first.goalsAgainst);
        }
        if (order == 0) {
            order = second.goalsFor - first.goalsFor;
        }
        if (order == 0) {
            order = first.team.alias.compareTo(second.team.alias);
        }
        return order;
    }

    /** A player with made-up height, weight and average position that stay the same for each name. */
    private Map<String, Object> playerNode(Player player) {
        int nameHash = Math.abs(player.fullName().hashCode());
        int position = POSITION_LETTERS.indexOf(player.position.charAt(0));
        int heightCm = BASE_HEIGHTS[position] + nameHash % 11;
        int weightKg = heightCm - 106 + (nameHash / 11) % 10;
        String averagePosition = "";
        if (player.formationSlot > 0) {
            averagePosition = AVERAGE_POSITIONS[player.formationSlot - 1];
        }
        return node("SoccerPlayer", "playerId", player.id, "playerNumber", player.shirtNumber,
                "playerPosition", player.position, "playerFormation", player.formationSlot,
                "playerAvgPosLocation", averagePosition, "playerFirstName", player.firstName,
                "playerLastName", player.lastName, "playerHeightInches", Math.round(heightCm / 2.54),
                "playerHeightMeters", heightCm / 100 + "." + pad(heightCm % 100), "playerWeightKg", weightKg,
                "playerWeightPounds", Math.round(weightKg * 2.2046));
    }

    private List<Object> startingEleven(Team team) {
        List<Object> playerNodes = new ArrayList<Object>();
        for (int slot = 1; slot <= 11; slot++) {
            for (Player player : team.squad) {
                if (player.formationSlot == slot) {
                    playerNodes.add(playerNode(player));
                }
            }
        }
        return playerNodes;
    }

    /**
     * A player's tournament figures: counted from the events of the matches played so far where
     * the data has them, made up from games and minutes played where it has not.
     */
    private Object playerStats(String playerId) {
        Player player = null;
        if (playerId != null) {
            player = playerById(playerId);
        }
        if (player == null) {
            return null;
        }
        int gamesPlayed = 0;
        int gamesStarted = 0;
        int goals = 0;
        int winningGoals = 0;
        int yellowCards = 0;
        int redCards = 0;
        int minutesPlayed = 0;
        int won = 0;
        int lost = 0;
        int tied = 0;
        int teamGoalsOnPitch = 0;
        int concededOnPitch = 0;
        int shutouts = 0;
        for (Match match : matches) {
            if (match.status.equals("Pre-Game") || (match.home != player.team && match.away != player.team)) {
                continue;
            }
            boolean home = match.home == player.team;
            int cameOn = -1;
            if (player.formationSlot > 0) {
                cameOn = 0;
            }
            int wentOff = match.minutes;
            for (Event event : match.events) {
                if (event.type == 'S' && event.player == player) {
                    cameOn = event.minute;
                }
                if ((event.type == 'S' && event.otherPlayer == player) || (event.type == 'R' && event.player == player)) {
                    wentOff = event.minute;
                }
            }
            if (cameOn < 0) {
                continue;
            }
            gamesPlayed++;
            if (player.formationSlot > 0) {
                gamesStarted++;
            }
            minutesPlayed += Math.max(0, wentOff - cameOn);
            int goalsFor = match.goals(home, WHOLE_MATCH);
            int goalsAgainst = match.goals(!home, WHOLE_MATCH);
            int concededInMatch = 0;
            int teamGoalNumber = 0;
            for (Event event : match.events) {
                if (event.type == 'G' && event.home == home) {
                    teamGoalNumber++;
                    if (teamGoalNumber == goalsAgainst + 1 && goalsFor > goalsAgainst && event.player == player) {
                        winningGoals++;
                    }
                }
                if (event.player != player) {
                    boolean onPitch = event.minute >= cameOn && event.minute <= wentOff;
                    if (event.type == 'G' && event.home == home && onPitch) {
                        teamGoalsOnPitch++;
                    }
                    if (event.type == 'G' && event.home != home && onPitch) {
                        concededInMatch++;
                    }
                    continue;
                }
                if (event.type == 'G') {
                    goals++;
                } else if (event.type == 'Y') {
                    yellowCards++;
                } else if (event.type == 'R') {
                    redCards++;
                }
            }
            concededOnPitch += concededInMatch;
            boolean finished = match.status.equals("Final");
            if (concededInMatch == 0 && player.formationSlot > 0 && wentOff >= match.minutes && finished) {
                shutouts++;
            }
            if (finished) {
                if (goalsFor > goalsAgainst) {
                    won++;
                } else if (goalsFor < goalsAgainst) {
                    lost++;
                } else {
                    tied++;
                }
            }
        }
        char position = player.position.charAt(0);
        boolean goalkeeper = position == 'G';
        boolean defender = position == 'D';
        boolean midfielder = position == 'M';
        boolean forward = position == 'F';
        int shotsPerGame = 0;
        if (forward) {
            shotsPerGame = 3;
        } else if (midfielder) {
            shotsPerGame = 2;
        } else if (defender) {
            shotsPerGame = 1;
        }
        int crossesPerGame = 0;
        if (defender || midfielder) {
            crossesPerGame = 2;
        } else if (forward) {
            crossesPerGame = 1;
        }
        int assistShare = 6;
        if (forward || midfielder) {
            assistShare = 3;
        }
        int outfieldTouches = gamesPlayed;
        if (defender || midfielder) {
            outfieldTouches = gamesPlayed * 3;
        }
        int shots = goals * 2 + gamesPlayed * shotsPerGame;
        int touches = minutesPlayed * 2 / 3;
        return node("SoccerPlayerStat", "id", player.id, "firstName", player.firstName, "lastName", player.lastName,
                "teamId", player.team.id, "teamAlias", player.team.alias, "teamName", player.team.name,
                "gamesPlayed", gamesPlayed,
                "gamesStarted", gamesStarted,
                "goals", goals,
                "gameWinning", winningGoals,
                "ownGoal", 0,
                "headers", goals / 2,
                "assists", teamGoalsOnPitch / assistShare,
                "shots", shots,
                "shotsOnGoal", goals + shots / 3,
                "crosses", gamesPlayed * crossesPerGame,
                "penaltyKicksShots", 0,
                "penaltyKicksGoals", 0,
                "goalMouthBlocks", defender ? gamesPlayed : 0,
                "foulsCommitted", gamesPlayed + 2 * yellowCards + 3 * redCards,
                "foulsSuffered", gamesPlayed + goals,
                "offsides", forward ? gamesPlayed * 2 : 0,
                "cornerKicks", midfielder ? gamesPlayed : 0,
                "yellowCards", yellowCards,
                "redCards", redCards,
                "minutes", minutesPlayed,
                "touchesTotal", touches,
                "touchesPasses", touches * 3 / 4,
                "touchesInterceptions", outfieldTouches,
                "touchesBlocks", defender ? gamesPlayed * 2 : 0,
                "tackles", outfieldTouches,
                "recordWins", won,
                "recordLosses", lost,
                "recordTies", tied,
                "shotsFaced", goalkeeper ? concededOnPitch * 3 + gamesPlayed * 4 : 0,
                "shotsOnGoalFaced", goalkeeper ? concededOnPitch + gamesPlayed * 3 : 0,
                "goalsAllowed", goalkeeper ? concededOnPitch : 0,
                "penaltyKicksFacedGoals", 0,
                "penaltyKicksFacedSaves", 0,
                "saves", goalkeeper ? gamesPlayed * 3 : 0,
                "shutouts", goalkeeper ? shutouts : 0,
                "catches", goalkeeper ? gamesPlayed * 5 : 0);
    }

    /** The match's commentary lines, newest first. */
    private Object commentary(Match match) {
        List<Comment> comments = new ArrayList<Comment>();
        String pairing = match.home.name + " v " + match.away.name;
        if (match.status.equals("Pre-Game")) {
            comments.add(new Comment(0, "Preview", "Welcome to " + pairing + " (" + stageName(match.stage) + ") at "
                    + match.venue.stadium + "."));
            comments.add(new Comment(0, "Kick-off", "Kick-off is at " + iso(match.kickOff, 0).substring(11, 16)
                    + " UTC in " + match.venue.city + "."));
        } else {
            comments.add(new Comment(0, "Kick-off", pairing + " is under way at " + match.venue.stadium + "."));
            boolean halfTimeSaid = false;
            boolean normalTimeSaid = false;
            for (Event event : match.events) {
                if (!halfTimeSaid && event.minute > 45) {
                    halfTimeSaid = true;
                    comments.add(scoreComment(match, 45, "Half-time"));
                }
                if (!normalTimeSaid && event.minute > 90) {
                    normalTimeSaid = true;
                    comments.add(scoreComment(match, 90, "End of normal time"));
                }
                comments.add(eventComment(match, event));
            }
            if (!halfTimeSaid && match.minutes >= 45) {
                comments.add(scoreComment(match, 45, "Half-time"));
            }
            if (!normalTimeSaid && match.minutes > 90) {
                comments.add(scoreComment(match, 90, "End of normal time"));
            }
            if (match.status.equals("Final")) {
                if (match.minutes > 90) {
                    comments.add(scoreComment(match, match.minutes, "Full-time after extra time"));
                } else {
                    comments.add(scoreComment(match, match.minutes, "Full-time"));
                }
            } else if (match.status.equals("In-Progress")) {
                comments.add(scoreComment(match, match.minutes, "Live"));
            }
        }
        List<Object> commentNodes = new ArrayList<Object>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment comment = comments.get(i);
            commentNodes.add(node("SoccerCommentary", "comment", comment.text, "period", periodAt(comment.minute),
                    "headline", comment.headline, "time", comment.minute, "number", i + 1));
        }
        return node("SoccerCommentaries", "soccerCommentaries", commentNodes);
    }

    private static Comment eventComment(Match match, Event event) {
        Team team = match.side(event.home);
        String who = event.player.fullName() + " (" + team.name + ")";
        switch (event.type) {
            case 'G':
                return new Comment(event.minute, "Goal", "Goal! " + event.player.fullName() + " scores for " + team.name
                        + ". " + match.home.name + " " + match.goals(true, event.minute) + "-"
                        + match.goals(false, event.minute) + " " + match.away.name + ".");
            case 'Y':
                return new Comment(event.minute, "Yellow card", "Yellow card for " + who + ".");
            case 'R':
                return new Comment(event.minute, "Red card", "Red card! " + who + " is sent off.");
            default:
                return new Comment(event.minute, "Substitution", "Substitution for " + team.name + ": "
                        + event.player.fullName() + " replaces " + event.otherPlayer.fullName() + ".");
        }
    }

    private static Comment scoreComment(Match match, int minute, String headline) {
        return new Comment(minute, headline, headline + ": " + match.home.name + " " + match.goals(true, minute) + "-"
                + match.goals(false, minute) + " " + match.away.name + ".");
    }

    private Object summary(Match match) {
        List<Object> eventNodes = new ArrayList<Object>();
        List<Object> boxEventNodes = new ArrayList<Object>();
        for (Event event : match.events) {
            String otherFirstName = "";
            String otherLastName = "";
            if (event.otherPlayer != null) {
                otherFirstName = event.otherPlayer.firstName;
                otherLastName = event.otherPlayer.lastName;
            }
            eventNodes.add(node("SoccerMatchEvent", "timeMinutes", event.minute, "eventType", eventType(event),
                    "teamSide", event.home ? "HOME" : "AWAY", "playerFName", event.player.firstName,
                    "playerLName", event.player.lastName, "otherPlayerFName", otherFirstName,
                    "otherPlayerLName", otherLastName));
            if (event.type == 'S') {
                continue;
            }
            boolean goal = event.type == 'G';
            boxEventNodes.add(node("SoccerMatchBoxEvent", "timeMinutes", event.minute,
                    "timeSeconds", (event.minute * 37 + event.player.lastName.length() * 7) % 60,
                    "fieldArea", fieldArea(event), "boxEventType", goal ? "Goal" : "Foul",
                    "playerFName", event.player.firstName, "playerLName", event.player.lastName,
                    "teamAlias", match.side(event.home).alias));
        }
        return node("SoccerMatchEvents", "soccerMatchEvents", eventNodes, "soccerMatchBoxEvents", boxEventNodes);
    }

    private static String eventType(Event event) {
        switch (event.type) {
            case 'G':
                return "GOAL";
            case 'Y':
                return "YELLOW_CARD";
            case 'R':
                return "RED_CARD";
            default:
                return "SUBSTITUTION";
        }
    }

    /** Where a goal was scored from, made up from its minute; cards are shown in midfield. */
    private static String fieldArea(Event event) {
        if (event.type != 'G') {
            return "Midfield";
        }
        switch (event.minute % 3) {
            case 0:
                return "Outside the box";
            case 1:
                return "Penalty area";
            default:
                return "Six-yard box";
        }
    }

    // ---------------------------------------------------------------- AFP answers

    private Object afpIndex(String root) {
        if (root == null) {
            return null;
        }
        List<Object> entries = new ArrayList<Object>();
        if (root.equals("AFP_WC2010_SITES")) {
            for (Venue venue : venues) {
                entries.add(indexEntry("site-" + venue.key, INDEX_DATE, venue.stadium, "site"));
            }
        } else {
            for (Article article : articles) {
                if (root.equals("AFP_WC2010_" + article.root)) {
                    entries.add(indexEntry(article.id, article.date, article.title, article.root.toLowerCase()));
                }
            }
            if (entries.isEmpty()) {
                return null;
            }
        }
        return node("AfpNewsIndexs", "afpNewsIndexs", entries);
    }

    private Object indexEntry(String id, String date, String title, String type) {
        return node("AfpNewsIndex", "newsItemId", id, "mobileNewsDate", date, "newsPeriod", "WC2010",
                "newsTitle", title, "previewImageURL", pictureUrl(id.replace(".xml", "") + "_t"),
                "ofInterestTo", "world", "propNewsType", type);
    }

    /** The content of an article, a venue ("site-" + key) or a team's profile or facts file. */
    private Object afpContent(String id) {
        String picture = id.replace(".xml", "");
        for (Article article : articles) {
            if (article.id.equals(id)) {
                return articleContent(article, picture);
            }
        }
        for (Venue venue : venues) {
            if (id.equals("site-" + venue.key)) {
                return venueContent(venue, picture);
            }
        }
        for (Team team : teams) {
            if (id.equals(TeamFileRegistry.getFicheFile(team.id))) {
                return teamProfile(team, picture);
            }
            if (id.equals(TeamFileRegistry.getGeneFile(team.id))) {
                return teamFacts(team, picture);
            }
        }
        return null;
    }

    private Object articleContent(Article article, String picture) {
        List<Object> items = new ArrayList<Object>();
        List<Object> properties = new ArrayList<Object>();
        StringBuilder text = new StringBuilder();
        for (String paragraph : article.paragraphs) {
            if (text.length() > 0) {
                text.append("<br />");
            }
            text.append(paragraph);
        }
        items.add(content(picture + "-1", text.toString()));
        for (int i = 0; i < article.captions.size(); i++) {
            items.add(content(picture + "-" + (i + 2), article.captions.get(i)));
        }
        if (article.properties.isEmpty()) {
            properties.add(property("Title", article.title));
            properties.add(property("Date", article.date.substring(0, 10)));
        }
        for (String[] nameAndValue : article.properties) {
            properties.add(property(nameAndValue[0], nameAndValue[1]));
        }
        return contents(items, properties);
    }

    private Object venueContent(Venue venue, String picture) {
        List<Object> items = new ArrayList<Object>();
        List<Object> properties = new ArrayList<Object>();
        StringBuilder games = new StringBuilder();
        int gameCount = 0;
        for (Match match : matches) {
            if (match.venue == venue) {
                gameCount++;
                if (games.length() > 0) {
                    games.append(", ");
                }
                games.append(match.home.alias).append('-').append(match.away.alias);
            }
        }
        properties.add(property("Name", venue.stadium));
        properties.add(property("Address", venue.address));
        properties.add(property("Capacity", venue.capacity));
        properties.add(property("City", venue.city));
        properties.add(property("Matches", String.valueOf(gameCount)));
        items.add(content(picture + "-1", venue.stadium + ", " + venue.city + " (capacity " + venue.capacity + ")"));
        items.add(content(picture + "-2", "Matches at " + venue.stadium + ": " + games));
        return contents(items, properties);
    }

    private Object teamProfile(Team team, String picture) {
        List<Object> items = new ArrayList<Object>();
        List<Object> properties = new ArrayList<Object>();
        String coach = team.coachFirstName + " " + team.coachLastName;
        String keeper = "";
        String midfielder = "";
        List<String> forwards = new ArrayList<String>();
        for (Player player : team.squad) {
            if (player.formationSlot == 1) {
                keeper = player.fullName();
            }
            if (player.formationSlot == 6) {
                midfielder = player.fullName();
            }
            if (player.formationSlot >= 10) {
                forwards.add(player.fullName());
            }
        }
        items.add(content(picture + "-1", team.name + " play in Group " + team.group + " under coach " + coach
                + ". This is their " + ordinal(Integer.parseInt(team.appearances)) + " World Cup; best result so far: "
                + team.bestResult + ".<br />" + "Key men: " + keeper + " in goal, " + midfielder + " in midfield and "
                + String.join(" and ", forwards) + " up front."));
        items.add(content(picture + "-2", "The " + team.name + " squad"));
        items.add(content(picture + "-3", coach + ", coach of " + team.name));
        properties.add(property("Group", "Group " + team.group));
        properties.add(property("Coach", coach));
        return contents(items, properties);
    }

    private Object teamFacts(Team team, String picture) {
        List<Object> items = new ArrayList<Object>();
        List<Object> properties = new ArrayList<Object>();
        items.add(content(picture + "-1", team.name + " in figures"));
        properties.add(property("Coach", team.coachFirstName + " " + team.coachLastName));
        properties.add(property("FIFA ranking", team.ranking));
        properties.add(property("Appearances", team.appearances));
        properties.add(property("Best result", team.bestResult));
        properties.add(property("Confederation", team.confederation));
        properties.add(property("Capital", team.capital));
        return contents(items, properties);
    }

    private static String ordinal(int number) {
        if (number % 100 / 10 == 1) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    private Object content(String picture, String text) {
        return node("AfpNewsContent", "imgThumbnailURL", pictureUrl(picture + "_t"), "imgVisuURL", pictureUrl(picture),
                "newsContent", text);
    }

    private static Object property(String name, String value) {
        return node("AfpNewsProperty", "name", name, "value", value);
    }

    private static Object contents(List<Object> items, List<Object> properties) {
        return node("AfpNewsContents", "afpNewsContents", items, "afpNewsProperties", properties);
    }

    // ---------------------------------------------------------------- JSON out, dates, pictures

    /** A JSON object of the given class; each value is kept if a list, else written as its text. */
    private static Map<String, Object> node(String clazz, Object... namesAndValues) {
        Map<String, Object> node = new LinkedHashMap<String, Object>();
        node.put("clazz", clazz);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value instanceof List) {
                node.put((String) namesAndValues[i], value);
            } else {
                node.put((String) namesAndValues[i], String.valueOf(value));
            }
        }
        return node;
    }

    private static void writeJson(StringBuilder json, Object value) {
        if (value instanceof Map) {
            json.append('{');
            String separator = "";
            for (Map.Entry<?, ?> member : ((Map<?, ?>) value).entrySet()) {
                json.append(separator);
                writeJson(json, member.getKey());
                json.append(':');
                writeJson(json, member.getValue());
                separator = ",";
            }
            json.append('}');
        } else if (value instanceof List) {
            json.append('[');
            String separator = "";
            for (Object element : (List<?>) value) {
                json.append(separator);
                writeJson(json, element);
                separator = ",";
            }
            json.append(']');
        } else {
            json.append('"');
            for (char character : String.valueOf(value).toCharArray()) {
                if (character == '"' || character == '\\') {
                    json.append('\\').append(character);
                } else if (character < 0x20) {
                    json.append(String.format("\\u%04x", (int) character));
                } else {
                    json.append(character);
                }
            }
            json.append('"');
        }
    }

    private static String pad(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /** ISO-8601 text of a UTC instant, shown at the given hour offset ("Z" for 0, "+02:00" for South Africa). */
    private static String iso(long time, int offsetHours) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (offsetHours == 0) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(time)) + "Z";
        }
        String offset = "+" + pad(offsetHours) + ":00";
        format.setTimeZone(TimeZone.getTimeZone("GMT" + offset));
        return format.format(new Date(time)) + offset;
    }

    /** A placeholder PNG for /img/NAME.png: 60x45 when NAME ends in "_t", else 200x120; colour from NAME. */
    private static byte[] png(String path) {
        boolean thumbnail = path.endsWith("_t.png");
        int width = 200;
        int height = 120;
        if (thumbnail) {
            width = 60;
            height = 45;
        }
        int colour = path.hashCode() & 0x7f7f7f | 0x303030;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream compressed = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    // filter type of the row: none
                    compressed.write(0);
                    for (int x = 0; x < width; x++) {
                        boolean line = x < 2 || y < 2 || x >= width - 2 || y >= height - 2 || (x + y) % 16 == 0;
                        int pixel = colour;
                        if (line) {
                            pixel = 0xffffff;
                        }
                        compressed.write(pixel >> 16);
                        compressed.write(pixel >> 8 & 255);
                        compressed.write(pixel & 255);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerData = new DataOutputStream(header);
            headerData.writeInt(width);
            headerData.writeInt(height);
            // 8 bits a channel, RGB, default compression, filtering and no interlace
            headerData.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            DataOutputStream fileData = new DataOutputStream(file);
            fileData.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            writeChunk(fileData, "IHDR", header.toByteArray());
            writeChunk(fileData, "IDAT", pixels.toByteArray());
            writeChunk(fileData, "IEND", new byte[0]);
            return file.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 checksum = new CRC32();
        checksum.update(typeBytes);
        checksum.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) checksum.getValue());
    }
}
