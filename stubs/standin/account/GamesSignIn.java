package standin.account;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Random;

/**
 * Stand-in for the game-services sign-in (the player account the launcher signs in to). No account service is
 * reached: the client is signed in after signIn(). The player id ("g" and 20 digits, as game-services ids look) is
 * made on the first sign-in and kept in a file, so that later starts sign in to the same account.
 */
public class GamesSignIn {
	private final File file;
	private String playerId;

	public GamesSignIn(File file) {
		this.file = file;
	}

	public void signIn() {
		if (playerId != null) return;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			playerId = in.readLine();
		} catch (IOException e) {
			Random random = new Random();
			playerId = String.format("g%010d%010d", random.nextInt(1000000000), random.nextInt(1000000000));
			try (Writer out = new FileWriter(file)) {
				out.write(playerId);
			} catch (IOException e2) {
				throw new IllegalStateException(e2);
			}
		}
	}

	public boolean isSignedIn() {
		return playerId != null;
	}

	/** The signed-in player's id, or null before signIn(). */
	public String getPlayerId() {
		return playerId;
	}
}
