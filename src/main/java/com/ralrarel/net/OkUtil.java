/*
 * Declares no members; it has only the implicit default constructor.
 */
package com.ralrarel.net;

public class OkUtil  {
}
