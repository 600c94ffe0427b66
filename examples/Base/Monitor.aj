aspect Monitor {
	pointcut access(): execution(* Buffer.put(..));

	before log(): access() {
		System.out.println("buffer accessed");
	}
}
