// Stand-in for the backend's database (not served here): the records BackendServer keeps in memory
// while it runs (users, orders and their seat streams, emergency contacts, pay orders, files).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class State {

    static class User {
        long id;
        String phone;
        String password;
        String userName;
        String sex = "0";
        /** 头像文件ID */
        String avatar;
        String authName;
        String idCard;
        BigDecimal wallet = BigDecimal.ZERO;
        /** 优惠券张数（钱包的 mileage） */
        int mileage;
        /** 欠付的附加费，null 为没有 */
        BigDecimal surcharge;
        List<Contact> contacts = new ArrayList<>();
    }

    static class Contact {
        int id;
        String name;
        String phone;
    }

    /** 一个拼车或包车行程 */
    static class Order {
        String id;
        Seed.Line line;
        Seed.CarType carType;
        /** TYPE_CHENGJI | TYPE_BAO */
        String orderType;
        BigDecimal price;
        long createTime;
        long pushTime;
        String startName;
        String endName;
        List<Stream> streams = new ArrayList<>();

        boolean sold(String seatId) {
            for (Stream s : streams) if (s.seatId.equals(seatId)) return true;
            return false;
        }

        int surplus() {
            return "TYPE_BAO".equals(orderType) ? 0 : carType.passengerSeats() - streams.size();
        }

        List<Stream> streamsOf(User u) {
            List<Stream> list = new ArrayList<>();
            for (Stream s : streams) if (s.user == u) list.add(s);
            return list;
        }
    }

    /** 一个座位（包车为整车）的购买记录：states 1 未支付 / 2 已支付 */
    static class Stream {
        int id;
        String orderId;
        User user;
        String seatId;
        BigDecimal price;
        int states = 1;
        String remarks;
        long createTime;
        String upId;
        String upName;
        String downId;
        String downName;
        String payOrderId;
    }

    /** 支付单：只有测试调用 setPaid 才会变成已支付 */
    static class PayOrder {
        String id;
        String channel;
        String type;
        User user;
        String orderId;
        List<Stream> streams = new ArrayList<>();
        BigDecimal amount;
        boolean paid;
    }

    static class FileRec {
        String contentType;
        byte[] bytes;
    }
}
