// Stand-in for the Facebook FacebookException: a plain unchecked exception.
package com.facebook;

public class FacebookException extends RuntimeException {
}
