/*
 * The server replacement's state: the content of data.json, and what users do, in memory.
 * Every request runs under the store's lock (StubServer.serve), and so do the synchronized
 * accessors a test may call from its own thread.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

	public final JsonNode data;
	public final List<User> users = new ArrayList<User>();
	private int nextId = 1;

	/** A user: the account, the profile (the editable fields of the app's UserInfo) and privacy. */
	public static class User {
		public String id;
		public String mobile;
		public String password;
		public int uid;
		public boolean privacy;
		public long createdAt;
		public String lawOfficeId;
		public Map<String, Object> profile = new LinkedHashMap<String, Object>();
	}

	public static class LawOffice {
		public String id;
		public Map<String, Object> fields = new LinkedHashMap<String, Object>();
		public String createdBy;
	}

	/** A follow: from follows to. */
	public static class Follow {
		public String id;
		public String from;
		public String to;
		public long time;
	}

	public static class Article {
		public String id;
		public int category;
		public String authorId;
		public String title;
		public String coverUrl;
		public long createdAt;
		public int hotCount;
		public List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		public List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
		public Set<String> praisedBy = new LinkedHashSet<String>();
		public Set<String> joinedBy = new LinkedHashSet<String>();
	}

	public static class Collect {
		public String id;
		public String userId;
		public String articleId;
		public long time;
	}

	/** A reply to an article, a help request or a together post (kind "article", "timely", "together"). */
	public static class Reply {
		public String id;
		public String kind;
		public String targetId;
		public String userId;
		public String content;
		public long createdAt;
	}

	public static class Timely {
		public String id;
		public int type;
		public String userId;
		public String title;
		public String contentBody;
		public String imgUrl;
		public long postedAt;
		public int unreadReplies;
	}

	/** A group: category 1 self-built, 2 public; a public group is listed by area (entry 2) or field (3). */
	public static class Group {
		public String id;
		public String name;
		public int category;
		public int entry;
		public String description;
		public String avatarUrl;
		public String ownerId;
		public int maxNumber;
		public long createdAt;
		public List<String> members = new ArrayList<String>();
	}

	/** A together post: category 1 friends' circle, 3 a group's circle. */
	public static class Together {
		public String id;
		public int category;
		public String groupId;
		public String authorId;
		public long createdAt;
		public int hotCount;
		public int unreadReplies;
		public List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		public Set<String> praisedBy = new LinkedHashSet<String>();
	}

	public static class Message {
		public String id;
		public String userId;
		public String title;
		public String content;
		public String category;
		public long timestamp;
	}

	public static class Report {
		public String targetId;
		public int type;
		public String userId;
		public long time;
	}

	public static class Suggestion {
		public String userId;
		public String content;
		public long time;
	}

	public static class SmsCode {
		public String mobile;
		public int type;
		public String code;
		public long time;
	}

	public static class Resource {
		public byte[] bytes;
		public String contentType;
	}

	/** Dictionary entries (the app's Dic) by type: 101 regions, 201 specialties, 301 diplomas. */
	public final Map<Integer, List<Map<String, Object>>> dictionaries = new LinkedHashMap<Integer, List<Map<String, Object>>>();
	public final List<LawOffice> lawOffices = new ArrayList<LawOffice>();
	public final List<Follow> follows = new ArrayList<Follow>();
	public final List<Article> articles = new ArrayList<Article>();
	public final List<Collect> collects = new ArrayList<Collect>();
	public final List<Reply> replies = new ArrayList<Reply>();
	public final List<Timely> timelyHelps = new ArrayList<Timely>();
	public final List<Group> groups = new ArrayList<Group>();
	public final List<Together> togethers = new ArrayList<Together>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Report> reports = new ArrayList<Report>();
	public final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	public final List<SmsCode> smsCodes = new ArrayList<SmsCode>();
	public final Map<String, Resource> uploads = new LinkedHashMap<String, Resource>();
	private final Random random = new Random();

	Store() throws IOException {
		InputStream in = Store.class.getResourceAsStream("data.json");
		data = StubServer.MAPPER.readTree(in);
		in.close();
		reset();
	}

	/** Forgets what users did: back to the content of data.json (for tests sharing one server). */
	public synchronized void reset() {
		for (List<?> list : new List<?>[] {users, lawOffices, follows, articles, collects, replies, timelyHelps, groups, togethers,
				messages, reports, suggestions, smsCodes}) {
			list.clear();
		}
		dictionaries.clear();
		uploads.clear();
		nextId = 1;
		new Seed(this).load();
	}

	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	public synchronized User userByMobile(String mobile) {
		for (User user : users) {
			if (user.mobile.equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	public synchronized User user(String id) {
		for (User user : users) {
			if (user.id.equals(id)) {
				return user;
			}
		}
		return null;
	}

	/** The latest SMS code "sent" to a mobile number, for tests; null when none was sent. */
	public synchronized String smsCode(String mobile) {
		for (int i = smsCodes.size() - 1; i >= 0; i--) {
			if (smsCodes.get(i).mobile.equals(mobile)) {
				return smsCodes.get(i).code;
			}
		}
		return null;
	}

	/** "Sends" a six-digit code: prints it to the log and keeps it. */
	public synchronized String sendSmsCode(String mobile, int type) {
		SmsCode sms = new SmsCode();
		sms.mobile = mobile;
		sms.type = type;
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.time = System.currentTimeMillis();
		smsCodes.add(sms);
		System.out.println("[stub server] SMS to " + mobile + ": 您的验证码是 " + sms.code + "（10分钟内有效）");
		return sms.code;
	}

	/** Whether code is the latest code of that type sent to mobile within ten minutes. */
	public synchronized boolean checkSmsCode(String mobile, int type, String code) {
		for (int i = smsCodes.size() - 1; i >= 0; i--) {
			SmsCode sms = smsCodes.get(i);
			if (sms.mobile.equals(mobile) && sms.type == type) {
				return sms.code.equals(code) && System.currentTimeMillis() - sms.time < 10 * 60 * 1000L;
			}
		}
		return false;
	}

	public User addUser(String mobile, String password) {
		User user = new User();
		user.id = newId();
		user.mobile = mobile;
		user.password = password;
		user.uid = users.size() + 1;
		user.createdAt = System.currentTimeMillis();
		user.profile.put("nickName", mobile);
		user.profile.put("profession", 0);
		users.add(user);
		return user;
	}

	public LawOffice lawOffice(String id) {
		for (LawOffice office : lawOffices) {
			if (office.id.equals(id)) {
				return office;
			}
		}
		return null;
	}

	public LawOffice lawOfficeByName(String name) {
		for (LawOffice office : lawOffices) {
			if (name.equals(office.fields.get("name"))) {
				return office;
			}
		}
		return null;
	}

	public List<User> lawOfficeMembers(String officeId) {
		List<User> members = new ArrayList<User>();
		for (User user : users) {
			if (officeId.equals(user.lawOfficeId)) {
				members.add(user);
			}
		}
		return members;
	}

	public boolean follows(String from, String to) {
		return follow(from, to) != null;
	}

	public Follow follow(String from, String to) {
		for (Follow follow : follows) {
			if (follow.from.equals(from) && follow.to.equals(to)) {
				return follow;
			}
		}
		return null;
	}

	public Article article(String id) {
		for (Article article : articles) {
			if (article.id.equals(id)) {
				return article;
			}
		}
		return null;
	}

	public Collect collect(String userId, String articleId) {
		for (Collect collect : collects) {
			if (collect.userId.equals(userId) && collect.articleId.equals(articleId)) {
				return collect;
			}
		}
		return null;
	}

	public Reply reply(String id) {
		for (Reply reply : replies) {
			if (reply.id.equals(id)) {
				return reply;
			}
		}
		return null;
	}

	/** The replies to one target, newest first. */
	public List<Reply> replies(String kind, String targetId) {
		List<Reply> list = new ArrayList<Reply>();
		for (int i = replies.size() - 1; i >= 0; i--) {
			Reply reply = replies.get(i);
			if (reply.kind.equals(kind) && reply.targetId.equals(targetId)) {
				list.add(reply);
			}
		}
		return list;
	}

	public Reply addReply(String kind, String targetId, String userId, String content) {
		Reply reply = new Reply();
		reply.id = newId();
		reply.kind = kind;
		reply.targetId = targetId;
		reply.userId = userId;
		reply.content = content;
		reply.createdAt = System.currentTimeMillis();
		replies.add(reply);
		return reply;
	}

	public Timely timely(String id) {
		for (Timely timely : timelyHelps) {
			if (timely.id.equals(id)) {
				return timely;
			}
		}
		return null;
	}

	public Group group(String id) {
		for (Group group : groups) {
			if (group.id.equals(id)) {
				return group;
			}
		}
		return null;
	}

	public Together together(String id) {
		for (Together together : togethers) {
			if (together.id.equals(id)) {
				return together;
			}
		}
		return null;
	}

	public void addMessage(String userId, String title, String content, String category) {
		Message message = new Message();
		message.id = newId();
		message.userId = userId;
		message.title = title;
		message.content = content;
		message.category = category;
		message.timestamp = System.currentTimeMillis();
		messages.add(message);
	}

	public Map<String, Object> dic(int type, String name) {
		List<Map<String, Object>> list = dictionaries.get(type);
		for (Map<String, Object> dic : list) {
			if (dic.get("dicName").equals(name)) {
				return dic;
			}
		}
		return null;
	}
}
