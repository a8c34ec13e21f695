package huiyouserver;

/** One action of the server replacement: answers a request with the body the app parses. */
public interface Action {
	String handle(Req req) throws Exception;
}
