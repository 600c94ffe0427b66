refines aspect Monitor {
	int accesses = 0;

	pointcut access(): super.access() || execution(* Buffer.get(..));

	before log() {
		accesses++;
		super.log();
	}

	after(): execution(* Monitor.log(..)) {
		System.out.println(accesses + " accesses");
	}
}
