// Stand-in for the backend's fixed data (not served here): the shapes of stubs/backend/seed.json
// (cities, stations, lines, car types with seat maps and prices, help, agreement, latest app version,
// seed users and carpools), read with Gson, and the look-ups BackendServer needs.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class Seed {

    Version version;
    List<City> cities;
    List<Station> stations;
    List<CarType> carTypes;
    List<Line> lines;
    List<String> remarks;
    List<Help> help;
    String agreement;
    List<SeedUser> users;
    List<Carpool> carpools;
    Map<String, String> pay;

    static class Version {
        int versionCode;
        String versionName;
        int updateStatus;
        String modifyContent;
        String downloadUrl;
        long apkSize;
    }

    static class City {
        String code;
        String name;
    }

    static class Station {
        int id;
        String city;
        String name;
        double lat;
        double lng;
    }

    static class CarType {
        String id;
        String carcard;
        String carTypeName;
        List<Seat> seats;

        Seat seat(String seatId) {
            for (Seat s : seats) if (s.seatId.equals(seatId)) return s;
            return null;
        }

        int passengerSeats() {
            int n = 0;
            for (Seat s : seats) if (!s.driver) n++;
            return n;
        }
    }

    static class Seat {
        int x;
        String seatId;
        String seatName;
        boolean driver;
    }

    static class Line {
        String lid;
        String from;
        String to;
        String ladminuser;
        String ladminuserphone;
        String pinStartTime;
        String pinEndTime;
        double kilometre;
        int runTime;
        List<Map<String, String>> services;
        /** 拼车默认车型 */
        String carType;
        /** 车型 -> 每座价格 */
        Map<String, String> prices;
        /** 车型 -> 包车价格 */
        Map<String, String> baoPrices;
    }

    static class Help {
        String appQuestion;
        String html;
    }

    static class SeedUser {
        String phone;
        String password;
        String userName;
        /** 优惠券张数，没有则 0 */
        int mileage;
    }

    static class Carpool {
        String lineId;
        int dayOffset;
        String time;
        String user;
        List<String> seats;
        String from;
        String to;
        String remarks;
    }

    static Seed load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Gson().fromJson(text, Seed.class);
    }

    City city(String code) {
        for (City c : cities) if (c.code.equals(code)) return c;
        return null;
    }

    String cityName(String code) {
        City c = city(code);
        return c == null ? code : c.name;
    }

    Station station(String id) {
        for (Station s : stations) if (String.valueOf(s.id).equals(id)) return s;
        return null;
    }

    CarType carType(String carcard) {
        for (CarType c : carTypes) if (c.carcard.equals(carcard)) return c;
        return null;
    }

    Line line(String lid) {
        for (Line l : lines) if (l.lid.equals(lid)) return l;
        return null;
    }

    /** 起点城市到终点城市的线路；终点为空时取起点城市的第一条 */
    Line line(String from, String to) {
        for (Line l : lines) {
            if (l.from.equals(from) && (to == null || to.isEmpty() || l.to.equals(to))) return l;
        }
        return null;
    }

    /** 包车售价ID：线路ID-车型ID */
    String baoPriceId(Line line, CarType ct) {
        return line.lid + "-" + ct.id;
    }

    /** 座位ID或包车售价ID对应的名称 */
    String seatName(String id) {
        for (CarType c : carTypes) {
            Seat s = c.seat(id);
            if (s != null) return s.seatName;
            for (Line l : lines) if (baoPriceId(l, c).equals(id)) return c.carTypeName + "包车";
        }
        return id;
    }
}
