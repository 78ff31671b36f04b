package app.login;

public class AuthManager {
}
