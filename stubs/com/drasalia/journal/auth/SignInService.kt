// Stand-in for the journal's sign-in service, which is not part of this program: the signed-in
// user is the operating system's user.
package com.drasalia.journal.auth

class SignInService(val userId: String = System.getProperty("user.name"))
