/*
 * The server replacement's state: the content of data.json, and what users do, in memory.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Store {

	public final JsonNode data;
	public final List<User> users = new ArrayList<User>();
	private int nextId = 1;

	public static class User {
		public String id;
		public String mobile;
		public String password;
	}

	Store() throws IOException {
		InputStream in = Store.class.getResourceAsStream("data.json");
		data = StubServer.MAPPER.readTree(in);
		in.close();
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
}
