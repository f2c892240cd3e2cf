// Stand-in for the sign-in service, which is not part of this program: the user is the OS user.
package com.drasalia.journal.auth

class SignInService(val userId: String = System.getProperty("user.name"))
